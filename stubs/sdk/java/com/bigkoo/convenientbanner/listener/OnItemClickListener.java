// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), written for this project from its callers.
package com.bigkoo.convenientbanner.listener;

/** A tap on the banner's page at position. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
