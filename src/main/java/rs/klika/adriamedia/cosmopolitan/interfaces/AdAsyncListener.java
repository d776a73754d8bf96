/*
 * Callback interface with one no-argument method, onAdComplete.
 */
package rs.klika.adriamedia.cosmopolitan.interfaces;

public interface AdAsyncListener {

	public void onAdComplete();

}
