package b.a.b.v;

import b.a.b.p;
import b.a.b.t;
import com.android.volley.toolbox.StringRequest;

/** Stand-in for Volley's StringRequest; hands on to the real one. */
public class i extends StringRequest {

    public i(int method, String url, p.b_2 listener, p.a_2 errorListener) {
        super(method, url, listener::a, error -> errorListener.a(new t(error)));
    }
}
