/*
 * Extension functions that let an AppCompatActivity control a custom app bar whose parts it finds
 * by view id: a Toolbar, a title TextView, an AppBarLayout container, an image button and a text
 * button. Call setupSupportActionBar first, once the layout holding these views has been set.
 * Until then supportActionBar is null, so the calls that go through it do nothing, and the other
 * functions find their views directly rather than through the action bar.
 */
package com.zentetor.uilib.component.fui.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.zentetor.uilib.R
import com.google.android.material.appbar.AppBarLayout

/**
 * Resolves the string resource and passes it to the String overload, so both overloads write to
 * the same tv_title view.
 */
fun AppCompatActivity.setSupportActionBarTitle(@StringRes titleResId: Int) {
    setSupportActionBarTitle(resources.getString(titleResId))
}

fun AppCompatActivity.setSupportActionBarTitle(title: String) {
    findViewById<TextView>(R.id.tv_title).text = title
}

fun AppCompatActivity.setHomeBackButtonIcon(@DrawableRes iconResId: Int) {
    // The safe call makes this a no-op when no support action bar is installed, so
    // setupSupportActionBar has to run before it.
    supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(true)
        setHomeAsUpIndicator(iconResId)
    }
}

fun AppCompatActivity.setHomeBackButtonVisibility(visible: Boolean) {
    supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(visible)
    }
}

/**
 * The value is applied as a background resource on the AppBarLayout, so it colours the whole bar
 * and not only the Toolbar.
 */
fun AppCompatActivity.setSupportActionBarBackground(@ColorRes backgroundResId: Int) {
    findViewById<AppBarLayout>(R.id.abl_app_bar_container).setBackgroundResource(backgroundResId)
}

/**
 * Toggles the iv_proceed_button image; GONE rather than INVISIBLE frees its space in the bar.
 */
fun AppCompatActivity.setSupportActionBarMenuButtonVisibility(visible: Boolean) {
    findViewById<ImageView>(R.id.iv_proceed_button).visibility =
        if (visible) View.VISIBLE else View.GONE
}

fun AppCompatActivity.setSupportActionBarProceedButtonVisibility(visible: Boolean) {
    findViewById<TextView>(R.id.tv_proceed_button).visibility =
        if (visible) View.VISIBLE else View.GONE
}

fun AppCompatActivity.setupSupportActionBar() {
    setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
    // Turns off the toolbar's own title so that only the custom tv_title view shows a title.
    supportActionBar?.setDisplayShowTitleEnabled(false)
}

fun AppCompatActivity.setupSupportActionBarMenuButton(onClickListener: () -> Unit) {
    findViewById<ImageView>(R.id.iv_proceed_button).setOnClickListener {
        onClickListener()
    }
}

/**
 * The label is read from the resource each call, and the listener replaces any click listener set
 * before.
 */
fun AppCompatActivity.setupSupportActionBarProceedButton(@StringRes titleResId: Int, onClickListener: () -> Unit) {
    findViewById<TextView>(R.id.tv_proceed_button).apply {
        text = resources.getString(titleResId)
        setOnClickListener {
            onClickListener()
        }
    }
}
