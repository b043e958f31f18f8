package b.a.b;

import com.android.volley.VolleyError;

/** Stand-in for Volley's VolleyError; its text names the real error's class. */
public class t {
    private final VolleyError error;

    public t(VolleyError error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return error.toString();
    }
}
