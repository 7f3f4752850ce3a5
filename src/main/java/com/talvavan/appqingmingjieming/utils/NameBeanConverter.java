package com.talvavan.appqingmingjieming.utils;

import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.lib.base.name.bean.NamesApiBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.pay.PayClient;

import java.util.ArrayList;
import java.util.List;

public class NameBeanConverter {

    /**
     * Returns null for a null archive. The birthday string is parsed by
     * PayClient.parseDefaultTime.
     */
    public static UserCaseBean toUserCase(BaseArchiveBean archiveBean) {
        if (archiveBean == null)
            return null;
        final UserCaseBean userCaseBean = new UserCaseBean();
        userCaseBean.setRecordId(archiveBean.getUnique_id());
        userCaseBean.setArchiveId(archiveBean.getId());
        userCaseBean.setYuChanQi(archiveBean.isYuChanQi());

        final UserCaseBean.Name name = new UserCaseBean.Name();
        name.setFamilyName(archiveBean.getFamily_name());
        userCaseBean.setName(name);

        userCaseBean.setGender(archiveBean.getGender());

        // The date type and the time accuracy are fixed here as solar and known; they are not read
        // from the archive.
        userCaseBean.setBirthday(PayClient.parseDefaultTime(archiveBean.getBirthday()),
                UserCaseBean.Birthday.DateType.Solar, UserCaseBean.Birthday.AccurateTime.Known);
        userCaseBean.setSize(UserCaseBean.Size.Double);
        return userCaseBean;
    }

    public static List<NameBean> toNameBeans(NamesApiBean namesApiBean, String type, int count) {
        final NamesApiBean.QiMingBasicModelBean qiMingBasicModel = namesApiBean.getQiMingBasicModel();
        final List<NamesApiBean.NameBean> namesBeanList = namesApiBean.getName();
        // A count of zero or less, or a count at least the list size, means all names. For
        // example, with 8 names, a count of 5 gives 5 names, and a count of 0 or 20 gives 8.
        if (count <= 0 || count >= namesBeanList.size()) {
            count = namesBeanList.size();
        }
        final List<NameBean.Word> familyWords = new ArrayList<>();
        // Each family character takes the part at the same index from the "|"-split pinyin and
        // wuxing strings. For example, "欧阳" with "ou|yang" gives 欧/ou and 阳/yang. Each string
        // needs at least as many parts as there are characters, or the index throws.
        final char[] familyWordArray = qiMingBasicModel.getName().toCharArray();
        for (int i = 0; i < familyWordArray.length; i++) {
            final NameBean.Word word = new NameBean.Word();
            word.setName(String.valueOf(familyWordArray[i]));
            word.setSpell(qiMingBasicModel.getFamily_pinyin().split("\\|")[i]);
            word.setElement(qiMingBasicModel.getFamily_wuxing().split("\\|")[i]);
            familyWords.add(word);
        }
        final List<NameBean> nameBeans = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            final NamesApiBean.NameBean namesBean = namesBeanList.get(i);
            final NameBean nameBean = new NameBean();
            // Every NameBean receives the same familyWords list instance.
            nameBean.setFamily_name(familyWords);

            nameBean.setType(NameBean.Type.getTypeByField(type));

            // Given-name pinyin is split on "|", but wuxing is read one character per hanzi. For
            // example, a two-character name with wuxing "金木" gets the elements 金 and 木 in order.
            final char[] wordArray = namesBean.getHanzi().toCharArray();
            final char[] elements = namesBean.getWuxing().toCharArray();
            final String[] spells = namesBean.getPinyin().split("\\|");
            final List<NameBean.Word> nameWords = new ArrayList<>();
            for (int f = 0; f < namesBean.getHanzi().length(); f++) {
                final NameBean.Word nameWord = new NameBean.Word();
                nameWord.setName(String.valueOf(wordArray[f]));
                // A missing pinyin or element part leaves that field unset instead of throwing,
                // unlike the family-name loop.
                if (f < spells.length)
                    nameWord.setSpell(spells[f]);
                if (f < elements.length)
                    nameWord.setElement(String.valueOf(elements[f]));
                nameWords.add(nameWord);
            }
            nameBean.setGiven_name(nameWords);
            nameBeans.add(nameBean);
        }
        return nameBeans;
    }
}
