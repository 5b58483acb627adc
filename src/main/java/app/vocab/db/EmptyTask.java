/*
 * Supplies a Runnable whose run method returns at once, doing nothing.
 */
package app.vocab.db;

public class EmptyTask implements Runnable {

    @Override
    public void run() {
    }
}
