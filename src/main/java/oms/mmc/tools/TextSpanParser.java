/*
 * Expands markers of the form $<type><index>#<text>#$ into their text, with a span attached by the
 * factory registered for the type character: "T" for market links, "F" for charm links. The
 * constructor builds both factories, which reads an asset and queries the package manager.
 */
package oms.mmc.tools;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.HashMap;

import oms.mmc.util.DeviceIdProvider;

public class TextSpanParser {

	HashMap<String, TextSpanFactory> parsers;

	MarketSpanFactory marketParser;
	QingFuSpanFactory qingFuParser;

	public TextSpanParser(Context context) {
		marketParser = new MarketSpanFactory(context);
		qingFuParser = new QingFuSpanFactory(context);

		parsers = new HashMap<String, TextSpanFactory>();
		parsers.put(marketParser.getType(), marketParser);
		parsers.put(qingFuParser.getType(), qingFuParser);
	}

	/**
	 * $标记索引#文字#$
	 */
	public SpannableStringBuilder parseSpans(String content) {
		if (DeviceIdProvider.isEmpty(content)) {
			return new SpannableStringBuilder("");
		}

		final String pstart = "$";
		final String pmiddle = "#";

		String temString = content;
		SpannableStringBuilder myBuilder = new SpannableStringBuilder(temString);

		for (int pindex = 0; ;) {
			pindex = temString.indexOf(pstart, pindex);

			// Stops when no "$" remains or when "$" is the last character, leaving no room for a
			// type.
			if (pindex == -1 || temString.length() <= pindex + 1) {
				break;
			}

			String ptype = String.valueOf(temString.charAt(pindex + 1));
			TextSpanFactory spanFactory = parsers.get(ptype);
			// An unknown type character is skipped by one position, so a plain "$" stays in the
			// output.
			if (spanFactory == null) {
				pindex++;
				continue;
			}

			// 文本
			int middleIndex = temString.indexOf(pmiddle, pindex + 1);

			if (middleIndex == -1) {
				// A marker missing its "#", second "#" or closing "$" ends parsing; the rest of
				// the text is left as it is.
				break;
			}

			int secondMIndex = temString.indexOf(pmiddle, middleIndex + pmiddle.length());
			if (secondMIndex == -1) {
				break;
			}

			int index = temString.indexOf(pstart, secondMIndex + 1);
			if (index == -1) {
				break;
			}

			int skipLength = index + 1;
			String textString = temString.substring(middleIndex + pmiddle.length(), secondMIndex);
			// For example, in "ab$F12#name#$c" the index is "12" and the text is "name". The
			// result is "abnamec", with the span covering positions 2 to 6.
			String indexString = temString.substring(pindex + ptype.length() + 1, middleIndex);

			myBuilder.replace(pindex, skipLength, textString);
			Object span = spanFactory.createSpan(indexString, textString);
			// The marker is replaced even when no span is created, so its text still appears,
			// unlinked.
			if (span != null) {
				myBuilder.setSpan(span, pindex, pindex + textString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			// Re-read so later index searches match the edited builder.
			temString = myBuilder.toString();

			// Resumes after the inserted text, so "$" characters inside it are not parsed as
			// markers.
			pindex += textString.length();
		}

		return myBuilder;
	}

}
