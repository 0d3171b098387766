package callback;

public interface ResultCallback {

    void onCode(int code);

    void onMessage(int code, String message);

}
