/*
 * Shows one dictionary entry, the one whose id is SelectedWord.id. onCreate reads the row through
 * the static DictionaryDatabase.database handle that HomeFragment opened and adds one to its
 * ch_history count. It then loads the row again through DictionaryDatabase.findById, trims the
 * word and meaning, passes the meaning through TextCodec.decode with the string HomeFragment saved
 * under "KEY", and sets the favourite icon from column 4. Four ActionClickListener instances,
 * indexed 0 to 3, serve the favourite, pronounce, speaker and share views. The TextToSpeech engine
 * is set up in onInit, used by speakText, and released in onDestroy along with the cursor.
 */
package com.teltator.chinesedictionary.ui.meaningoftheword;

import util.Checks;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import callbacks.InterstitialCallback;

import startup.InitListener;

import storage.DictionaryProvider;

import app.storage.DictionaryDatabase;

import state.SelectedWord;

import codec.TextCodec;

import android.app.ActionBar;

import actions.ActionClickListener;

import actions.BackClickListener;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import navigation.BackPressedCallback;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import androidx.fragment.app.FragmentActivity;

import com.teltator.chinesedictionary.R;

import java.io.PrintStream;
import java.util.Locale;

public final class MeaningWordActivity extends FragmentActivity implements TextToSpeech.OnInitListener {
    public TextView wordText;
    public TextView meaningText;
    public LinearLayout pronounceLayout;
    public ImageView speakerIcon;
    public TextToSpeech textToSpeech;
    /**
     * Derived from column 4 of the row: false only when that value equals the string "0".
     */
    public boolean isFavorite;
    public LinearLayout shareLayout;
    public SharedPreferences preferences;
    /**
     * Holds "" until onCreate reads "KEY" from preferences. If HomeFragment never saved a key, it
     * stays "".
     */
    public String userKey = "";
    public final String logTag = "MeaningOfWord";
    /**
     * The row returned by findById. It stays open for the activity's lifetime and is closed in
     * onDestroy.
     */
    public Cursor cursor;
    public ImageButton favoriteButton;
    public InterstitialAd loadedAd;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_meaning_word);
        setTitle("Meaning Of Word");

        MobileAds.initialize(this, new InitListener(8));

        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        AdRequest request = new AdRequest.Builder().build();
        // Loading is asynchronous. InterstitialCallback receives this activity so it can act once
        // the ad has loaded or failed.
        InterstitialAd.load(this, getApplicationContext().getString(R.string.interstitial_ad_unit_id), request, new InterstitialCallback(4, this));

        wordText = findViewById(R.id.word);
        meaningText = findViewById(R.id.meaning);
        pronounceLayout = findViewById(R.id.pronounce_layout);
        speakerIcon = findViewById(R.id.speaker_icon);
        shareLayout = findViewById(R.id.share_layout);
        favoriteButton = findViewById(R.id.favourite_button);

        // This activity is passed as the OnInitListener, so onInit runs once the engine has either
        // started or failed.
        textToSpeech = new TextToSpeech(this, this);

        Checks.checkNotNull(DictionaryProvider.instance());

        // Each viewing increments the word's history counter
        String wordId = SelectedWord.id;
        String selection = "id = ?";

        SQLiteDatabase database = DictionaryDatabase.database;
        Checks.checkNotNull(database);
        // Only four columns are requested, so index 3 below is ch_history.
        Cursor cursor = database.query("dict_chinese", new String[]{"id", "ch_word", "ch_meaning", "ch_history"}, selection, new String[]{String.valueOf(wordId)}, null, null, null);
        cursor.moveToFirst();
        String string = cursor.getString(3);
        Checks.checkExpression("getString(...)", string);
        // A stored "4" becomes 5. Text that is not an integer makes parseInt throw
        // NumberFormatException.
        int parseInt = Integer.parseInt(string) + 1;

        ContentValues contentValues = new ContentValues();
        contentValues.put("ch_history", parseInt);
        SQLiteDatabase sQLiteDatabase = DictionaryDatabase.database;
        Checks.checkNotNull(sQLiteDatabase);
        // The update goes through the same static handle with the same id, and the query cursor is
        // closed only after it.
        sQLiteDatabase.update("dict_chinese", contentValues, "id = ?", new String[]{String.valueOf(wordId)});
        cursor.close();

        Checks.checkNotNull(DictionaryProvider.instance());
        // This second cursor has at least five columns, since getColumnName(4) and getString(4)
        // are read from it below.
        this.cursor = DictionaryDatabase.findById(SelectedWord.id);

        this.preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        Cursor cursor2 = this.cursor;
        Checks.checkNotNull(cursor2);
        cursor2.moveToFirst();

        // The asset font is applied only to the meaning text, not to the word.
        Typeface createFromAsset = Typeface.createFromAsset(getAssets(), "fonts/Gopika.ttf");
        TextView textView = this.meaningText;
        Checks.checkNotNull(textView);
        textView.setTypeface(createFromAsset);

        SharedPreferences sharedPreferences = this.preferences;
        Checks.checkNotNull(sharedPreferences);
        // The default "" is returned when HomeFragment has not stored a key.
        this.userKey = sharedPreferences.getString("KEY", "");

        TextView textView2 = this.wordText;
        Checks.checkNotNull(textView2);
        Cursor cursor3 = this.cursor;
        Checks.checkNotNull(cursor3);
        String string2 = cursor3.getString(1);
        Checks.checkExpression("getString(...)", string2);

        // Trims leading and trailing characters up to and including the space
        int length = string2.length() - 1;
        int i = 0;
        boolean z = false;
        while (i <= length) {
            boolean z2 = Checks.compareChar(string2.charAt(!z ? i : length), 32) <= 0;
            if (!z) {
                if (z2) {
                    i++;
                } else {
                    z = true;
                }
            } else if (!z2) {
                break;
            } else {
                length--;
            }
        }
        textView2.setText(string2.subSequence(i, length + 1).toString());

        TextView textView3 = this.meaningText;
        Checks.checkNotNull(textView3);
        Cursor cursor4 = this.cursor;
        Checks.checkNotNull(cursor4);
        String string3 = cursor4.getString(2);
        Checks.checkExpression("getString(...)", string3);

        // The meaning is trimmed the same way as the word, and the trimmed text is what gets
        // decoded.
        int length2 = string3.length() - 1;
        int i2 = 0;
        boolean z3 = false;
        while (i2 <= length2) {
            boolean z4 = Checks.compareChar(string3.charAt(!z3 ? i2 : length2), 32) <= 0;
            if (!z3) {
                if (z4) {
                    i2++;
                } else {
                    z3 = true;
                }
            } else if (!z4) {
                break;
            } else {
                length2--;
            }
        }
        // userKey must already be read from preferences by this point, since decode receives it
        // along with the trimmed meaning.
        textView3.setText(TextCodec.decode(string3.subSequence(i2, length2 + 1).toString(), this.userKey));


        Cursor cursor5 = this.cursor;
        Checks.checkNotNull(cursor5);
        String columnName = cursor5.getColumnName(0);
        Cursor cursor6 = this.cursor;
        Checks.checkNotNull(cursor6);
        String columnName2 = cursor6.getColumnName(1);
        Cursor cursor7 = this.cursor;
        Checks.checkNotNull(cursor7);
        String columnName3 = cursor7.getColumnName(2);
        Cursor cursor8 = this.cursor;
        Checks.checkNotNull(cursor8);
        String columnName4 = cursor8.getColumnName(3);
        Cursor cursor9 = this.cursor;
        Checks.checkNotNull(cursor9);
        // The five column names are joined with no separator and logged as one error line.
        String str2 = columnName + columnName2 + columnName3 + columnName4 + cursor9.getColumnName(4);
        String str3 = this.logTag;


        Log.e(str3, str2);

        Cursor cursor10 = this.cursor;
        Checks.checkNotNull(cursor10);
        this.isFavorite = !Checks.areEqual(cursor10.getString(4), "0");
        Log.e(str3, " fav is : " + this.isFavorite);

        if (this.isFavorite) {
            View view = this.favoriteButton;
            Checks.checkNotNull(view);
            // The icon shows the stored favourite state at the time the screen opens.
            view.setBackgroundResource(R.drawable.ic_favourite_on);
        } else {
            View view2 = this.favoriteButton;
            Checks.checkNotNull(view2);
            view2.setBackgroundResource(R.drawable.ic_favourite_off);
        }

        View view3 = this.favoriteButton;
        Checks.checkNotNull(view3);
        // The index picks the action each ActionClickListener performs: 0 favourite, 1 pronounce
        // layout, 2 speaker icon, 3 share layout.
        view3.setOnClickListener(new ActionClickListener(this, 0));

        View view4 = this.pronounceLayout;
        Checks.checkNotNull(view4);
        view4.setOnClickListener(new ActionClickListener(this, 1));

        View view5 = this.speakerIcon;
        Checks.checkNotNull(view5);
        view5.setOnClickListener(new ActionClickListener(this, 2));

        View view6 = this.shareLayout;
        Checks.checkNotNull(view6);
        view6.setOnClickListener(new ActionClickListener(this, 3));

        // getActionBar is null when the theme has no framework action bar, and in that case the up
        // arrow is skipped.
        if (getActionBar() != null) {
            ActionBar actionBar = getActionBar();
            Checks.checkNotNull(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        findViewById(R.id.back).setOnClickListener(new BackClickListener());

        // Registered with this activity as lifecycle owner, so the dispatcher removes the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(5, this));
    }

    @Override
    public final void onDestroy() {
        // Current speech is stopped before shutdown releases the engine, and both happen before
        // super.onDestroy(). The word's cursor is closed too.
        if (this.cursor != null) {
            this.cursor.close();
        }
        if (this.textToSpeech != null) {
            TextToSpeech textToSpeech = this.textToSpeech;
            Checks.checkNotNull(textToSpeech);
            textToSpeech.stop();
            TextToSpeech textToSpeech2 = this.textToSpeech;
            Checks.checkNotNull(textToSpeech2);
            textToSpeech2.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public final void onInit(int status) {
        // Unless the engine started, the language is never set.
        if (status != TextToSpeech.SUCCESS) {
            Log.e("TTS", "Initilization Failed!");
            return;
        }
        TextToSpeech textToSpeech = this.textToSpeech;
        Checks.checkNotNull(textToSpeech);
        // The engine takes the device's default locale, not a fixed language.
        int result = textToSpeech.setLanguage(Locale.getDefault());
        // An unsupported language is only logged. The engine is kept, and speakText can still be
        // called.
        if (result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) {
            Log.e("TTS", "This Language is not supported");
        }
    }

    /**
     * Prints text twice to standard output, then speaks it through the engine created in onCreate
     * at pitch 0.6.
     */
    public final void speakText(String text) {
        PrintStream printStream = System.out;
        printStream.println((Object) ("String value:- " + text));
        printStream.println((Object) ("String value from text view:- " + text));

        TextToSpeech textToSpeech2 = this.textToSpeech;
        Checks.checkNotNull(textToSpeech2);
        // The pitch is set before speak() queues this text, so it applies to it.
        textToSpeech2.setPitch(0.6f);

        TextToSpeech textToSpeech = this.textToSpeech;
        Checks.checkNotNull(textToSpeech);
        // QUEUE_FLUSH cuts off any speech in progress.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
    }
}
