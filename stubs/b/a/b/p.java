package b.a.b;

/** Stand-in for Volley's Response: its listeners. */
public class p {

    public interface b_2 {
        void a(Object response);
    }

    public interface a_2 {
        void a(t error);
    }
}
