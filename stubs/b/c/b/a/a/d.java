package b.c.b.a.a;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AdMob's ad request. */
public class d {
    public final List<String> testDeviceIds = new ArrayList<>();

    public void a(String testDeviceId) {
        testDeviceIds.add(testDeviceId);
    }

    /** The builder. */
    public static class a_2 {
        public final d a = new d();

        public d a() {
            return a;
        }
    }
}
