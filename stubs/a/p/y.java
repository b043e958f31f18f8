package a.p;

import android.content.Context;
import b.a.b.o;
import com.android.volley.toolbox.Volley;

/** Stand-in for Volley's entry point; hands on to the real Volley. */
public class y {

    public static o d(Context context) {
        return new o(Volley.newRequestQueue(context));
    }
}
