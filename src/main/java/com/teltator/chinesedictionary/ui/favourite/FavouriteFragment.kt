/*
 * Shows the favourites list with a banner ad, an interstitial ad and a clear button. onCreateView
 * first checks that the ad, list and clear views exist, then wires them up and fills the list
 * through reloadList. reloadList closes the old cursor and puts a fresh favourites cursor from
 * DictionaryDatabase in its place, and it shows the clear button only when rows exist. The clear
 * button is stored in the companion object, so every instance shares it. listView and clearButton
 * must both be set before reloadList runs.
 */
package com.teltator.chinesedictionary.ui.favourite

import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import callbacks.ActionClickListener
import callbacks.InterstitialCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.teltator.chinesedictionary.R
import favourite.FavouriteViewModel
import navigation.BackPressedCallback
import state.AppState
import app.storage.DictionaryDatabase
import app.adapters.DictionaryCursorAdapter
import storage.DictionaryProvider

class FavouriteFragment : Fragment() {
    private lateinit var rootView: View
    var listView: ListView? = null
    var adapter: DictionaryCursorAdapter? = null
    var interstitialAd: InterstitialAd? = null
    var cursor: Cursor? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
       val favouriteViewModel =
            ViewModelProvider(this).get(FavouriteViewModel::class.java)

        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_favourite, container, false)

        // The layout must contain the ad, the list and the clear button
        var missingId = R.id.adView
        // The checks run in the order ad, list, clear, and missingId records the first one that
        // fails. For example, with the ad present and the list absent, missingId becomes R.id.list
        // and the exception names that view.
        if (root.findViewById<AdView>(R.id.adView) != null) {
            if (root.findViewById<ListView>(R.id.list) != null) {
                if (root.findViewById<TextView>(R.id.clear) != null) {
                    // The cast assumes the layout's root is a ConstraintLayout; any other root
                    // type fails here with a ClassCastException.
                    rootView = root as ConstraintLayout
                    clearButton = rootView.findViewById<View>(R.id.clear) as TextView

                    // Initialize Mobile Ads SDK
                    MobileAds.initialize(requireActivity()) { }
                    favouriteViewModel.dictionary.observe(viewLifecycleOwner) { }
                    val adView = rootView.findViewById<View>(R.id.adView) as AdView
                    adView.loadAd(AdRequest.Builder().build())
                    listView = rootView.findViewById<View>(R.id.list) as ListView
                    // Runs only after listView and clearButton are assigned, since reloadList
                    // dereferences both with !!.
                    reloadList()
                    clearButton!!.setOnClickListener(ActionClickListener(3, this))
                    AppState.currentList = 1
                    InterstitialAd.load(
                        requireActivity(),
                        requireActivity().getString(R.string.interstitial_ad_unit_id),
                        AdRequest.Builder().build(),
                        InterstitialCallback(2, this)
                    )
                    // The view is the lifecycle owner, so the callback is removed with the view.
                    requireActivity().onBackPressedDispatcher.addCallback(
                        viewLifecycleOwner,
                        BackPressedCallback(3, this)
                    )
                    return rootView
                }
                missingId = R.id.clear
            } else {
                missingId = R.id.list
            }
        }
        // Reached only when a required view is absent; getResourceName turns the integer ID into
        // its full resource name for the message.
        throw NullPointerException("Missing required view with ID: ${
            root.resources.getResourceName(missingId)}")
    }

    override fun onResume() {
        super.onResume()
    }

    fun reloadList() {
        // Requires the database to be available
        DictionaryProvider.instance()
        // The cursor of the list shown before is closed as the new one replaces it.
        cursor?.close()
        cursor = DictionaryDatabase.getFavorites()
        cursor!!.moveToFirst()
        adapter = DictionaryCursorAdapter(requireActivity(), cursor)
        listView!!.adapter = adapter
        // With three favourites the clear button is visible; with zero it is GONE, so it also
        // takes up no layout space.
        if (cursor!!.count > 0) {
            clearButton!!.visibility = View.VISIBLE
        } else {
            clearButton!!.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Shared by all instances: the instance that last ran onCreateView sets it, and reloadList
         * on any instance changes that same button.
         */
        var clearButton: TextView? = null
    }
}
