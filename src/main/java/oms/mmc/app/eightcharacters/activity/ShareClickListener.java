/*
 * Shares the article currently shown in ZixunActicity. A message template is filled with the
 * on-screen title and the opening of the body text, then passed with the app name and a section
 * title to MMCUtil.share.
 */
package oms.mmc.app.eightcharacters.activity;

import android.view.View;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.util.MMCUtil;

class ShareClickListener
    implements android.view.View.OnClickListener
{
    final ZixunActicity activity;

    ShareClickListener ( ZixunActicity zixunacticity )
    {
        activity = zixunacticity;
    }

    @Override
    public void onClick ( View view )
    {
        ClickTracker.trackClick ( view );
        String s = activity.getActivity ( ).getString ( R.string.eightcharacters_app_name );
        String s1 = activity.getActivity ( ).getString ( R.string.eightcharacters_bazi_xuetang );
        String s2 = activity.getActivity ( ).getString ( R.string.eightcharacters_share_message_1 );
        Object aobj[] = new Object[2];
        aobj[0] = activity.titleText.getText ( ).toString ( );
        String s3 = activity.contentText.getText ( ).toString ( );
        // Caps the excerpt at 50 characters: a 30-character body is used whole, while a
        // 200-character body is cut to its first 50. Math.min keeps substring in range for short
        // text.
        aobj[1] = s3.substring ( 0 , Math.min ( 50 , s3.length ( ) ) );
        // The template receives two arguments in order, first the title and then the excerpt.
        s2 = String.format ( s2 , aobj );
        MMCUtil.share ( activity.getActivity ( ) , s , s1 , s2 );
    }
}
