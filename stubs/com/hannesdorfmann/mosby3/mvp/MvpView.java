package com.hannesdorfmann.mosby3.mvp;

/**
 * Stand-in for Mosby 3's MvpView (com.hannesdorfmann.mosby3:mvp), whose served build needs the
 * pre-AndroidX support library. Marks the view a presenter talks to.
 */
public interface MvpView {
}
