package nl.sollerex.stapp.in;

import app.resources2.App2;

public class App extends App2 {

    /**
     * Delegates entirely to App2, while other activities cast getApplication() to this type.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
