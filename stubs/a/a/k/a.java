package a.a.k;

import androidx.appcompat.app.ActionBar;

/** Stand-in for AppCompat's ActionBar; hands on to the real one. */
public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void c(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }
}
