package rs.klika.adriamedia.cosmopolitan.tasks;

/**
 * Listener for article rendering.
 */
public interface RenderTaskListener {

}
