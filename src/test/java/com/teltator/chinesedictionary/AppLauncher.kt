/*
 * Starts the app through AppTestBase and prints three things: the title bar text, the options menu
 * titles and each row of the home list. It then draws the window's decor view into a bitmap and
 * saves it as a PNG. The printing and drawing happen after startApp has settled queued background
 * work.
 */
package com.teltator.chinesedictionary

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.ListView
import android.widget.TextView
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenu
import java.io.File

/**
 * Not a test: starts the app in its host, Robolectric, prints what the home screen shows and
 * writes its picture to target/home.png. Run it as the README says.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher : AppTestBase() {

    @Test
    fun launch() {
        val activity = startApp()
        val menu = RoboMenu(activity)
        activity.onCreateOptionsMenu(menu)
        println("Title: ${activity.title} / ${activity.requireViewById<TextView>(R.id.ChineseDicti0123offline).text}")
        println("Menu: " + (0 until menu.size()).joinToString(", ") { menu.getItem(it).title.toString() })
        val list = activity.requireViewById<ListView>(R.id.result_list)
        val cursor = (list.adapter as android.widget.CursorAdapter).cursor
        // Rewinds to before row 0, because the adapter may have left the cursor on any row;
        // moveToNext then visits every row from the first.
        cursor.moveToPosition(-1)
        // Columns 2 and 3 are read by position, so a change in the order of the query's columns
        // changes what is printed.
        while (cursor.moveToNext()) println("  ${cursor.getString(2)}  ${cursor.getString(3)}")

        val screen = activity.window.decorView
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        // The NATIVE graphics mode on the class makes draw paint real pixels into the bitmap.
        screen.draw(Canvas(picture))
        // PNG is lossless, so the quality of 100 has no effect. FileOutputStream throws if the
        // target folder does not exist.
        File("target/home.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/home.png")
    }
}
