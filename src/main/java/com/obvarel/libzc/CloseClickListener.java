/*
 * Closes the SponsorView it was given when the button it is attached to is clicked.
 */
package com.obvarel.libzc;

import android.view.View;

final class CloseClickListener
  implements View.OnClickListener
{
  final SponsorView sponsorView;

  CloseClickListener(SponsorView sponsorView)
  {
    this.sponsorView = sponsorView;
  }

  public final void onClick(View view)
  {
    this.sponsorView.finish();
  }
}
