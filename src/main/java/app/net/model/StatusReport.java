/*
 * Pairs a status string with an int drawable resource id. There is no constructor, so status is
 * null and background is 0 until their setters are called.
 */
package app.net.model;

/** A status label with the drawable that backs it. */
public class StatusReport {

    private String status;
    private int background;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }
}
