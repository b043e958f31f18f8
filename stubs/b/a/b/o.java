package b.a.b;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/** Stand-in for Volley's RequestQueue; hands on to the real one. */
public class o {
    private final RequestQueue queue;

    public o(RequestQueue queue) {
        this.queue = queue;
    }

    public void a(Request<?> request) {
        queue.add(request);
    }
}
