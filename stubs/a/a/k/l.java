package a.a.k;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/** Stand-in for AppCompat's activity base; hands on to AppCompatActivity. */
public class l extends AppCompatActivity {

    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public a r() {
        return new a(getSupportActionBar());
    }
}
