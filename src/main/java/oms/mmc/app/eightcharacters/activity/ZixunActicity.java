/*
 * Shows one book, chosen by a position passed in the launching intent. The title and an optional
 * introduction come from string arrays indexed by that position, and the text loads in the
 * background. The first time a language is used, LoadBookTask copies thirteen numbered text files
 * from the assets into app storage and records this in the default shared preferences; after that
 * it reads the chosen file straight from storage. The content area stays hidden until the task
 * finishes, when the progress bar is hidden and the share button appears.
 */
package oms.mmc.app.eightcharacters.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.tools.BaZiTextUtils;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.DeviceIdProvider;
import oms.mmc.util.MMCUtil;

/**
 * 子平八字书籍的详细页面
 */
public class ZixunActicity extends BaseMMCActivity {
    /**
     * contentText receives the loaded book text; titleText shows the book's name from the books
     * array.
     */
    TextView contentText, titleText;
    private ProgressBar progressBar;
    private LinearLayout contentLayout;
    private LinearLayout introLayout;
    private ImageView introIcon;
    private TextView introText;
    /**
     * Zero-based book index from the intent. It indexes both string arrays and bookCoverIcons, and
     * plus one it gives the number of the file to read.
     */
    private int bookPosition;

    /**
     * Covers by book position. It has thirteen entries, matching the thirteen copied files, so
     * positions 0 to 12 each have a cover.
     */
    public static final int[] bookCoverIcons = {
            R.drawable.eightcharacters_xiantian_mingpan,
            R.drawable.eightcharacters_xiantian_mingpan,
            R.drawable.eightcharacters_xiantian_mingpan,
            R.drawable.eightcharacters_xiantian_mingpan,
            R.drawable.eightcharacters_shishenjieshuo,
            R.drawable.eightcharacters_xiantian_mingpan,
            R.drawable.eightcharacters_xiantian_mingpan,
            R.drawable.eightcharacters_dayun_liunian,
            R.drawable.eightcharacters_xiantian_mingpan,
            R.drawable.eightcharacters_xiantian_mingpan,
            R.drawable.eightcharacters_baziminggong,
            R.drawable.eightcharacters_xiantian_mingpan,
            R.drawable.eightcharacters_xiantian_mingpan,

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eightcharacters_zixun_activity_layout);
        // bindViews must run before showBook, which writes into the views it finds.
        bindViews();
        showBook();
    }

    private void showBook() {
        Intent intent = getIntent();
        // A missing extra defaults to 0, the first book. The value must be below each array's
        // length, or the lookups below throw.
        bookPosition = intent.getIntExtra("key_book_position", 0);
        // Hidden until onPostExecute makes it visible once the text has loaded.
        contentLayout.setVisibility(View.GONE);

        String[] books = getResources().getStringArray(R.array.eightcharacter_bazi_xuetang_books);
        String title = books[bookPosition];
        titleText.setText(title);

        String[] bookIntroductions = getResources().getStringArray(R.array.eightcharacter_bazi_xuetang_book_introductions);
        String bookIntroduction = bookIntroductions[bookPosition];

        // An empty introduction hides the intro block and sets no listener, so only books with an
        // introduction get a clickable cover.
        if (bookIntroduction.equals("")) {
            introLayout.setVisibility(View.GONE);
        } else {
            introText.setText(bookIntroduction);
            introIcon.setBackgroundResource(bookCoverIcons[bookPosition]);
            //书本封面点击事件
            introLayout.setOnClickListener(new BookIntroClickListener(this));
        }
        // Started after the views are set up; its result is applied on the UI thread in
        // onPostExecute.
        new LoadBookTask().execute();
    }

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.title_textView_zixun);
        contentText = (TextView) findViewById(R.id.content_textView_zixun);
        progressBar = (ProgressBar) findViewById(R.id.book_progress_bar_zixun);
        contentLayout = (LinearLayout) findViewById(R.id.zixun_layout_zixun);
        introLayout = (LinearLayout) findViewById(R.id.introduction_layout_zixun);
        introIcon = (ImageView) findViewById(R.id.icon_introduction_imageView_zixun);
        introText = (TextView) findViewById(R.id.content_introduction_textView_zixun);
    }

    /**
     * 载入书本内容
     */
    private class LoadBookTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            SharedPreferences perences = PreferenceManager.getDefaultSharedPreferences(getActivity());

            Resources resources = getResources();
            // The language integer picks both the asset folder and the storage folder, and it is
            // part of the preference key, so each language is copied once; for example, language 2
            // gives the key init_books2 and the folder books/2.
            int language = resources.getInteger(R.integer.oms_mmc_push_language);
            String key = "init_books" + language;
            if (!perences.getBoolean(key, false)) {
                File parent = getActivity().getFileStreamPath("books");

                String format = "%1$s.txt";
                String filename;
                File filepath = new File(parent, String.valueOf(language));
                // mkdirs also creates the missing books parent inside the app's file directory.
                if (!filepath.exists()) {
                    filepath.mkdirs();
                }

                AssetManager assetManger = getActivity().getAssets();
                InputStream is;
                OutputStream os;
                File to;
                int count = 13;
                for (int i = 0; i < count; i++) {
                    int index = i + 1;

                    // Files are named 01.txt to 13.txt, with a leading zero below 10: i = 0 gives
                    // 01.txt, and i = 12 gives 13.txt.
                    filename = String.format(format, index < 10 ? "0" + index : String.valueOf(index));
                    // An IOException on one file is logged and the loop moves on, so the remaining
                    // files are still copied.
                    try {
                        is = assetManger.open("books/" + language + "/" + filename);
                        to = new File(filepath, filename);
                        os = new FileOutputStream(to);

                        DeviceIdProvider.copyStream(is, os);
                        os.close();
                        is.close();
                    } catch (IOException e) {
                        DebugConfig.logError(e.getMessage(), e);
                    }
                }

                // The flag is written once the loop ends, whatever the outcome of each copy.
                // commit writes it synchronously, before the read below starts.
                perences.edit().putBoolean(key, true).commit();
            }

            // The file number is the position plus one, padded the same way: position 4 reads
            // 05.txt.
            int position = bookPosition + 1;
            int language2 = getResources().getInteger(R.integer.oms_mmc_push_language);

            String filename = position < 10 ? "0" + position : String.valueOf(position);
            try {
                String format = "%1$s.txt";
                String format2 = String.format(format, filename);

                DebugConfig.log("要阅读的文件名:" + format2);
                File parent = getFileStreamPath("books");
                // This path matches the copy destination, books/<language>/NN.txt, under the app's
                // file directory.
                File file = new File(parent, language2 + "/" + format2);

                InputStream is = new FileInputStream(file);

                return BaZiTextUtils.readText(is);
            } catch (IOException e) {
                DebugConfig.logError(e.getMessage(), e);
            }
            // Reached only when reading fails; onPostExecute then passes null to setText.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            // Skips the view updates when the activity is finishing, because the task can complete
            // after the user has left the screen.
            if (isFinishing()) {
                return;
            }

            contentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // The right-hand button is made visible only here, after the content has loaded.
            getTopBarView().getRightButton().setVisibility(View.VISIBLE);
            contentText.setText(s);
        }
    }

    @Override
    protected void setupRightButton(Button b) {
        super.setupRightButton(b);
        // Makes the button a 20 dp square, converted to pixels for the current device.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MMCUtil.dpToPx(this, 20), MMCUtil.dpToPx(this, 20));
        b.setBackgroundResource(R.drawable.bazi_jieyi_share_icon);
        b.setLayoutParams(params);
        b.setOnClickListener(new ShareClickListener(this));
    }

}
