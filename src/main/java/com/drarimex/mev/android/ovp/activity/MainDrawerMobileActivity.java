/*
 * Mobile drawer screen with no behaviour of its own beyond MainDrawerActivity.
 */
package com.drarimex.mev.android.ovp.activity;

public class MainDrawerMobileActivity extends MainDrawerActivity {
}
