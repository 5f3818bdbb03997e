/*
 * Callback for a click on a grid item, given the clicked view, its position and id.
 */
package com.garreza.widget;

import android.view.View;

public interface GridItemClickListener {
	
	void onGridItemClicked ( View view , int postion , long id ) ; 

}
