package com.teltator.chinesedictionary.ui.quiz

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.async.AsyncTaskRunner
import app.storage.DictionaryDatabase
import com.teltator.chinesedictionary.R
import kotlin.random.Random

/** A word and four meanings, one of them right; AsyncTaskRunner counts the words first. */
class QuizFragment : Fragment() {
    var progressDialog: ProgressDialog? = null
    var wordCount = 0
    private lateinit var wordView: TextView
    private lateinit var options: List<Button>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_quiz, container, false)
        wordView = root.requireViewById(R.id.quiz_word)
        options = listOf(R.id.option1, R.id.option2, R.id.option3, R.id.option4).map { root.requireViewById<Button>(it) }
        progressDialog = ProgressDialog(requireActivity()).apply { setMessage("Loading words...") }
        AsyncTaskRunner(3, this).execute()
        return root
    }

    /** Asks a random one of the wordCount words; any answer is told right or wrong, then the next follows. */
    fun startQuiz() {
        val database = DictionaryDatabase.database!!
        val row = database.rawQuery(
            "SELECT id, ch_word, ch_meaning FROM dict_chinese LIMIT 1 OFFSET ?", arrayOf(Random.nextInt(wordCount).toString())
        )
        row.moveToFirst()
        wordView.text = row.getString(1)
        val answer = row.getString(2)
        val others = database.rawQuery(
            "SELECT ch_meaning FROM dict_chinese WHERE id != ? ORDER BY RANDOM() LIMIT 3", arrayOf(row.getString(0))
        )
        val meanings = mutableListOf(answer)
        while (others.moveToNext()) meanings.add(others.getString(0))
        row.close()
        others.close()
        meanings.shuffle()
        options.forEachIndexed { i, button ->
            button.visibility = if (i < meanings.size) View.VISIBLE else View.GONE
            button.text = meanings.getOrNull(i)
            button.setOnClickListener {
                val verdict = if (meanings[i] == answer) "Right!" else "Wrong! $answer"
                Toast.makeText(requireActivity(), verdict, Toast.LENGTH_SHORT).show()
                startQuiz()
            }
        }
    }
}
