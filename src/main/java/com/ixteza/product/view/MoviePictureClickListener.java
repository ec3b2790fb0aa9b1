/*
 * Opens ProductPicture for a tapped picture and passes the integer from the view's tag as the
 * "index" extra.
 */
package com.ixteza.product.view;

import android.content.Intent;
import android.view.View;

import com.ixteza.product.ProductPicture;

class MoviePictureClickListener implements View.OnClickListener {
	final MovieLayout layout;

	MoviePictureClickListener(MovieLayout movieLayout) {
		layout = movieLayout;
	}

	@Override
    public void onClick(View v) {
        // The tag must hold a decimal integer; any other text throws NumberFormatException.
        int index = Integer.parseInt(v.getTag().toString());

        Intent intent = new Intent(this.layout.context, ProductPicture.class);
        intent.putExtra("index", index);
        layout.context.startActivity(intent);
    }
}
