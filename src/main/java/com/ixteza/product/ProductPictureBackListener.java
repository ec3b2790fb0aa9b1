/*
 * Finishes the ProductPicture screen it was constructed with whenever the attached view is
 * clicked.
 */
package com.ixteza.product;

import android.view.View;

class ProductPictureBackListener implements View.OnClickListener {
	final ProductPicture picture;
	ProductPictureBackListener(ProductPicture productPicture) {
		super();
		picture = productPicture;
	}

	@Override
	public void onClick(View v) {
		picture.finish();
	}

}
