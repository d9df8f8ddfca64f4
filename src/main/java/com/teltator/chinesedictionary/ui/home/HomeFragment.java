/*
 * Builds the dictionary's home screen. onCreateView looks up each required view in the inflated
 * layout, wraps them in a HomeLayoutBinding, starts ads and consent, opens the dictionary SQLite
 * file into the static DictionaryDatabase.database handle, and wires up the search field,
 * microphone and clear icons and the result list. That static handle is shared with
 * MeaningWordActivity, which reads and updates rows through it, so this screen has to open it
 * first. onDestroy closes the handle, onDestroyView drops the binding, and onActivityResult puts a
 * speech result into the search field.
 */
package com.teltator.chinesedictionary.ui.home;

import databinding.HomeLayoutBinding;

import util.Checks;

import app.storage.DictionaryDatabase;

import app.async.AsyncTaskRunner;

import consent.ConsentHelper;

import startup.InitListener;

import storage.DictionaryProvider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import fragment.TextUpdater;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import com.teltator.chinesedictionary.R;

import base.FragmentCallbacks;

import observers.ObserverAdapter;

import widget.SearchTextWatcher;

import java.util.ArrayList;
import java.util.Objects;
import java.util.StringTokenizer;

import app.adapters.DictionaryCursorAdapter;
import home.HomeViewModel;
import home.ClickAction;

public final class HomeFragment extends Fragment {
    public EditText searchInput;
    public ListView resultsList;
    public DictionaryCursorAdapter adapter;
    /**
     * Created in onCreateView. onDestroy checks that it is non-null before closing the shared
     * static handle, which is a separate object from this helper.
     */
    public DictionaryDatabase dbHelper;
    public Cursor cursor;
    public ImageView micButton;
    public ImageView clearButton;
    /**
     * onActivityResult only accepts results that carry this request code. Results with any other
     * code are ignored.
     */
    public final int speechRequestCode = 1;
    public final FragmentCallbacks listener = new FragmentCallbacks(this);
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime.
     * Each read below is checked with Checks.checkNotNull.
     */
    public HomeLayoutBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        Checks.checkParameter("inflater", inflater);

        // The view model is scoped to this fragment. Its text LiveData is observed further down to
        // fill text_home.
        HomeViewModel homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        // The layout is inflated with attachToRoot false, so it is not added to group here. The
        // returned root is what gets attached.
        View rootView = inflater.inflate(R.layout.fragment_home, group, false);
        // missingId always holds the id of the lookup in progress, so after a failed lookup the
        // exception at the end names the first missing view.
        int missingId = R.id.ChineseDicti0123offline;
        TextView textView = (TextView) Checks.findViewOrNull(rootView, R.id.ChineseDicti0123offline);
        if (textView != null) {
            missingId = R.id.adView;
            AdView adView = (AdView) Checks.findViewOrNull(rootView, R.id.adView);
            if (adView != null) {
                missingId = R.id.search_field;
                EditText editText = (EditText) Checks.findViewOrNull(rootView, R.id.search_field);
                if (editText != null) {
                    missingId = R.id.clear_icon;
                    ImageView imageView = (ImageView) Checks.findViewOrNull(rootView, R.id.clear_icon);
                    if (imageView != null) {
                        missingId = R.id.mic_icon;
                        ImageView imageView2 = (ImageView) Checks.findViewOrNull(rootView, R.id.mic_icon);
                        if (imageView2 != null) {
                            missingId = R.id.search_icon;
                            ImageView imageView3 = (ImageView) Checks.findViewOrNull(rootView, R.id.search_icon);
                            if (imageView3 != null) {
                                missingId = R.id.result_list;
                                ListView listView = (ListView) Checks.findViewOrNull(rootView, R.id.result_list);
                                if (listView != null) {
                                    missingId = R.id.text_home;
                                    TextView textView2 = (TextView) Checks.findViewOrNull(rootView, R.id.text_home);
                                    if (textView2 != null) {
                                        // The cast requires the layout's root to be a
                                        // ConstraintLayout. The binding takes that root plus the
                                        // eight child views in the order they were found.
                                        ConstraintLayout root = (ConstraintLayout) rootView;
                                        this.binding = new HomeLayoutBinding(root, textView, adView, editText, imageView, imageView2, imageView3, listView, textView2);
                                        Checks.checkExpression("getRoot(...)", root);

                                        // An exception in the ad or consent setup is only
                                        // printed, and the database still opens. One in the
                                        // database setup stops the screen, since nothing here
                                        // works without it.
                                        try {
                                            try {
                                                MobileAds.initialize(requireActivity(), new InitListener(7));
                                                AdRequest request = new AdRequest.Builder().build();
                                                HomeLayoutBinding b = binding;
                                                Checks.checkNotNull(b);
                                                b.adView.loadAd(request);
                                                new ConsentHelper(requireActivity());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            DictionaryProvider.instance();
                                            // The helper is built with the activity context before
                                            // the static handle is reopened. onDestroy later
                                            // requires this field to be set.
                                            dbHelper = new DictionaryDatabase(requireActivity());
                                            Log.i("MDDATAbase", "DB Open");
                                            // The handle that an earlier view of this screen opened
                                            // is closed before it is replaced.
                                            if (DictionaryDatabase.database != null) DictionaryDatabase.database.close();
                                            // Writes are needed because
                                            // MeaningWordActivity updates ch_history through this
                                            // same static handle.
                                            DictionaryDatabase.database = SQLiteDatabase.openDatabase("/data/data/com.teltator.chinesedictionary/databases/dict_chinese.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // The original exception is kept as the cause, so the
                                            // SQLite error still shows in the stack trace.
                                            throw new IllegalStateException("The dictionary database did not open", e);
                                        }

                                        HomeLayoutBinding b2 = binding;
                                        Checks.checkNotNull(b2);
                                        TextView textView3 = b2.textHome;
                                        Checks.checkExpression("textHome", textView3);

                                        HomeLayoutBinding b3 = binding;
                                        Checks.checkNotNull(b3);
                                        searchInput = b3.searchField;

                                        HomeLayoutBinding b4 = binding;
                                        Checks.checkNotNull(b4);
                                        ListView listView2 = b4.resultList;
                                        resultsList = listView2;
                                        Checks.checkNotNull(listView2);
                                        // Giving the list focus keeps focus off the search field.
                                        // Together with the hidden soft-input mode set at the end,
                                        // the keyboard stays closed when the screen appears.
                                        listView2.requestFocus();

                                        HomeLayoutBinding b5 = binding;
                                        Checks.checkNotNull(b5);
                                        micButton = b5.micIcon;

                                        HomeLayoutBinding b6 = binding;
                                        Checks.checkNotNull(b6);
                                        clearButton = b6.clearIcon;

                                        // The entry name of the label's resource id, followed by "@", is saved under "KEY"
                                        HomeLayoutBinding b7 = binding;
                                        Checks.checkNotNull(b7);
                                        View textView4 = b7.titleLabel;
                                        Checks.checkExpression("ChineseDicti0123offline", textView4);
                                        // getResourceName returns "package:type/entry", for
                                        // example
                                        // "com.teltator.chinesedictionary:id/ChineseDicti0123offline".
                                        // The first nextToken skips everything up to "/", and the
                                        // second returns the entry, giving
                                        // "ChineseDicti0123offline@".
                                        String resourceName = textView4.getResources().getResourceName(textView4.getId());
                                        StringTokenizer tokenizer = new StringTokenizer(resourceName, "/");
                                        tokenizer.nextToken();
                                        String valueOf = tokenizer.nextToken() + "@";

                                        Context context = getContext();
                                        // With no attached context the
                                        // preferences are null and the check below throws.
                                        SharedPreferences sharedPreferences = context != null ? context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE) : null;
                                        Checks.checkNotNull(sharedPreferences);
                                        SharedPreferences.Editor edit = sharedPreferences.edit();
                                        // MeaningWordActivity reads this value from the same
                                        // "MyPrefs" file and passes it to TextCodec.decode along
                                        // with each meaning. apply writes to disk in the
                                        // background, but later reads in the same process see the
                                        // new value at once.
                                        edit.putString("KEY", valueOf);
                                        edit.apply();

                                        // The observer is tied to the view lifecycle owner, not
                                        // the fragment. Updates stop when the view is destroyed,
                                        // even if the fragment itself lives on.
                                        homeViewModel.text.observe(getViewLifecycleOwner(), new ObserverAdapter(2, new TextUpdater(3, textView3)));

                                        EditText editText2 = searchInput;
                                        Checks.checkNotNull(editText2);
                                        editText2.addTextChangedListener(new SearchTextWatcher(3, this));

                                        // Started only after the static database handle is open
                                        // and the search watcher is registered.
                                        new AsyncTaskRunner(2, this).execute();

                                        View view = micButton;
                                        Checks.checkNotNull(view);
                                        // The second argument separates the two ClickAction
                                        // instances: 0 for the microphone and 1 for the clear
                                        // icon.
                                        view.setOnClickListener(new ClickAction(this, 0));

                                        View view2 = clearButton;
                                        Checks.checkNotNull(view2);
                                        view2.setOnClickListener(new ClickAction(this, 1));

                                        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some findViewOrNull returned null. getResourceName turns missingId
        // into the full resource name used in the message.
        String resourceName2 = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DictionaryDatabase dictionaryDatabase = this.dbHelper;
        Checks.checkNotNull(dictionaryDatabase);
        // This closes the static handle, not dbHelper. MeaningWordActivity uses the same handle,
        // so it stays closed until a later onCreateView opens a new one.
        SQLiteClosable b = DictionaryDatabase.database;
        Checks.checkNotNull(b);
        b.close();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding holds views of the destroyed view hierarchy. Dropping it lets a later
        // onCreateView build a fresh one.
        this.binding = null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Handles only the speech request with RESULT_OK and non-null data.
        if (requestCode == this.speechRequestCode && resultCode == Activity.RESULT_OK && intent != null) {
            // The recognizer's candidate texts come back as a list, and only the entry at index 0
            // is used.
            ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
            TextView editText = this.searchInput;
            Checks.checkNotNull(editText);
            Objects.requireNonNull(stringArrayListExtra);
            // setText on the search field fires the SearchTextWatcher registered in onCreateView,
            // just as typing would.
            editText.setText(stringArrayListExtra.get(0));
        }
    }
}
