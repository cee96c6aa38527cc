package com.dranedor.android;

/**
 * Stand-in for the listener of the Dranedor ad banner, which no registry serves. DranedorView calls
 * it when no ad came.
 */
public interface DranedorAdListener {

	void onFailedToReceiveAd(DranedorView view);
}
