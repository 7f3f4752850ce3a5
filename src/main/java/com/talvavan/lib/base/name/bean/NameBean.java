/*
 * Holds a generated name as ordered family and given Word lists, each Word holding name, spell and
 * element strings, along with a Type rating and an optional Collection record. The array getters
 * walk the combined family-then-given list by index. That list is rebuilt on every size() and
 * getWords() call. Type constants are shared and carry a mutable score, so NameBean keeps the
 * score itself and restores it when read. getTypeByScore maps a numeric score onto a rating band.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public class NameBean implements Serializable {

    private List<Word> family_name;
    private List<Word> given_name;
    private Type type;
    /**
     * This name's own score: the Type constant is shared by every name of its range.
     */
    private int score;
    private Collection collection;

    public Collection getCollection() {
        return collection;
    }

    public String[] getElements() {
        // size() and getWords() each build a fresh combined list, so every loop step rebuilds it
        // rather than indexing one stored list.
        String[] elements = new String[size()];
        for (int i = 0; i < size(); i++) {
            elements[i] = getWords().get(i).getElement();
        }
        return elements;
    }

    public String getFamilyNamesString() {
        StringBuffer buffer = new StringBuffer();
        for (Word s : getFamily_name()) {
            buffer.append(s.getName());
        }
        return buffer.toString();
    }

    public List<Word> getFamily_name() {
        return family_name;
    }

    public String getGivenNamesString() {
        StringBuffer buffer = new StringBuffer();
        for (Word name : getGiven_name()) {
            buffer.append(name.getName());
        }
        return buffer.toString();
    }

    public List<Word> getGiven_name() {
        return given_name;
    }

    public String[] getNames() {
        String[] names = new String[size()];
        for (int i = 0; i < size(); i++) {
            names[i] = getWords().get(i).getName();
        }
        return names;
    }

    public String[] getSpells() {
        String[] spell = new String[size()];
        for (int i = 0; i < size(); i++) {
            spell[i] = getWords().get(i).getSpell();
        }
        return spell;
    }

    public Type getType() {
        // Writes this bean's score onto the shared constant before returning it. Example: two
        // beans both set to Daji, with scores 97 and 99; once the second calls getType, a Daji
        // reference taken earlier from the first reads 99.
        return type == null ? null : type.setScore(score);
    }

    /**
     * @return 姓和名的字按顺序组成的集合
     */
    public List<Word> getWords() {
        // Family words come first and then given words, so index 0 is the first family word. A
        // null family_name or given_name makes addAll throw NullPointerException, which also
        // breaks size() and every array getter.
        List<Word> words = new ArrayList<>();
        words.addAll(getFamily_name());
        words.addAll(getGiven_name());
        return words;
    }

    public void setCollection(Collection collection) {
        this.collection = collection;
    }

    public void setFamily_name(List<Word> family_name) {
        this.family_name = family_name;
    }

    public void setGiven_name(List<Word> given_name) {
        this.given_name = given_name;
    }

    public void setType(Type type) {
        this.type = type;
        // A null type keeps the previous score; a non-null one copies whatever score the shared
        // constant holds at that moment.
        if (type != null) {
            score = type.getScore();
        }
    }

    public int size() {
        return getWords().size();
    }

    public static class Word implements Serializable {

        private String element;
        private String name;
        private String spell;

        public String getElement() {
            return element;
        }

        public String getName() {
            return name;
        }

        public String getSpell() {
            return spell;
        }

        public void setElement(String element) {
            this.element = element;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSpell(String spell) {
            this.spell = spell;
        }
    }

    // Each constant carries a mutable score, so setScore on one constant is seen by every holder
    // of that constant; a NameBean keeps its own copy from setType and puts it back in getType.
    @SuppressWarnings("unused")
    public enum Type implements Serializable {
        Yiban("一般", 0, "yiban"),
        Xiaoji("小吉", 1, "ji"),
        Daji("大吉", 2, "daji"),
        Tuijian("推荐", 3, "tuijian"),
        Tianjiang("天降", 4, "tianjiang"),
        Jingxuan("精选", 5, "tianjiang"),
        Xiong("凶", 6, "xiong");

        Type(String value, int index, String field) {
            this.value = value;
            this.index = index;
            this.field = field;
        }

        /**
         * 根据类型字段判断对应的类型，未匹配时为大吉
         */
        public static Type getTypeByField(String field) {
            // field must be non-null. Only yiban and ji match, so daji, tianjiang and xiong all
            // fall through to Daji; Tianjiang and Jingxuan are never returned here.
            if (field.equals(Yiban.getField())) {
                return Yiban;
            } else if (field.equals(Xiaoji.getField())) {
                return Xiaoji;
            } else {
                return Daji;
            }
        }

        public static Type getTypeByScore(int score) {

            Type type;
            // Bands are 96 to 100 Daji, 91 to 95 Xiaoji, 75 to 90 Yiban, and below 75 Xiong;
            // anything above 100 also lands on Daji. Example: 93 gives Xiaoji, 75 gives Yiban, 74
            // gives Xiong and 120 gives Daji.
            if ((score >= 96) && (score <= 100)) {

                type = Daji;
            } else if ((score >= 91) && (score <= 95)) {

                type = Xiaoji;
            } else if ((score >= 75) && (score <= 90)) {

                type = Yiban;
            } else if (score < 75) {

                type = Xiong;
            } else {

                type = Daji;
            }
            // Stores the score on the shared constant, overwriting what any earlier caller set on
            // it.
            return type.setScore(score);
        }

        private String field;
        private int index;
        private int score;
        private String value;

        public String getField() {
            return field;
        }

        public int getIndex() {
            return index;
        }

        public int getScore() {
            return score;
        }

        public String getScoreValue() {
            // Labels by the stored score rather than by this constant, and sets the matched
            // constant's score as a side effect. Example: Tuijian holding 80 returns Yiban's value
            // and sets Yiban's score to 80.
            return getTypeByScore(score).value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Changes the shared constant for every holder, including the value getTypeByField
         * compares against.
         */
        public void setField(String f) {
            field = f;
        }

        public void setIndex(int i) {
            index = i;
        }

        /**
         * Returns this so the call can be chained, as getType and getTypeByScore do.
         */
        public Type setScore(int s) {
            score = s;
            return this;
        }

        public void setValue(String v) {
            value = v;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Type{");
            sb.append("value='").append(value).append('\'');
            sb.append(", index=").append(index);
            sb.append(", score=").append(score);
            sb.append('}');
            return sb.toString();
        }
    }

    public static class Collection implements Serializable {

        private String collectionId;

        /**
         * Stored as a long, wider than the int timestamps in BaseArchiveBean.
         */
        private long createdAt;
        private UserCaseBean userCase;


        public String getCollectionId() {
            return collectionId;
        }


        public long getCreatedAt() {
            return createdAt;
        }

        public UserCaseBean getUserCase() {
            return userCase;
        }

        public void setCollectionId(String collectionId) {
            this.collectionId = collectionId;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setUserCase(UserCaseBean userCase) {
            this.userCase = userCase;
        }
    }
}
