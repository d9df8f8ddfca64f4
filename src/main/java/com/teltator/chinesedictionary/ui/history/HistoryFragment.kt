/*
 * Shows the history list with a banner ad, an interstitial ad and a clear button, like the
 * favourites screen but without checking that its views exist. onCreateView inflates the layout,
 * assigns clearButton and listView, sets AppState.currentList and then calls reloadList.
 * reloadList closes the old cursor, replaces it with DictionaryDatabase.getHistory() and shows the
 * clear button only when rows exist. The clear button is a companion field that every instance
 * shares.
 */
package com.teltator.chinesedictionary.ui.history

import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import callbacks.ActionClickListener
import callbacks.InterstitialCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.teltator.chinesedictionary.R
import history.HistoryViewModel
import navigation.BackPressedCallback
import state.AppState
import app.storage.DictionaryDatabase
import app.adapters.DictionaryCursorAdapter
import storage.DictionaryProvider

class HistoryFragment : Fragment() {
    private lateinit var rootView: View
    var listView: ListView? = null
    var adapter: DictionaryCursorAdapter? = null
    var interstitialAd: InterstitialAd? = null
    var cursor: Cursor? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is only fetched here and kept in a local, so nothing else in the fragment
        // reads it.
        val historyViewModel =
            ViewModelProvider(this).get(HistoryViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_history, container, false)
        // Initialize Mobile Ads SDK
        MobileAds.initialize(requireActivity()) { }
        (rootView.findViewById<View>(R.id.adView) as AdView).loadAd(AdRequest.Builder().build())
        // Casting with as fails with an exception if the layout lacks one of these IDs, because no
        // presence check comes first.
        clearButton = rootView.findViewById<View>(R.id.clear_history) as TextView
        listView = rootView.findViewById<View>(R.id.list_history) as ListView
        AppState.currentList = 2
        reloadList()
        clearButton!!.setOnClickListener(ActionClickListener(4, this))

        InterstitialAd.load(
            requireActivity(),
            requireActivity().getString(R.string.interstitial_ad_unit_id),
            AdRequest.Builder().build(),
            InterstitialCallback(3, this)
        )

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            BackPressedCallback(4, this)
        )

        return rootView
    }

    fun reloadList() {
        // Requires the database to be available
        DictionaryProvider.instance()
        // The cursor of the list shown before is closed as the new one replaces it.
        cursor?.close()
        cursor = DictionaryDatabase.getHistory()
        // Visibility is set before moveToFirst. The order does not matter because count does not
        // depend on the cursor position; for example, an empty history hides the button either
        // way.
        if (cursor!!.count > 0) clearButton!!
            .visibility =
            View.VISIBLE else clearButton!!.visibility =
            View.GONE
        cursor!!.moveToFirst()

        adapter = DictionaryCursorAdapter(requireActivity(), cursor)
        listView!!.adapter = adapter
    }

    companion object {
        var clearButton: TextView? = null
    }
}
