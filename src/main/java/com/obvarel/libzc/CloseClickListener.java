package com.obvarel.libzc;

import android.view.View;

final class CloseClickListener
  implements View.OnClickListener
{
  final SponsorView sponsorView;

  CloseClickListener(SponsorView paramSponsorView)
  {
    this.sponsorView = paramSponsorView;
  }

  public final void onClick(View paramView)
  {
    this.sponsorView.finish();
  }
}
