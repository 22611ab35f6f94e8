package vn.quarerio.ads.view;

/**
 * Listener for the outcome of an ad action.
 */
public interface AdActionListener {
	
	public void onSuccess();
	public void onFailure();

}
