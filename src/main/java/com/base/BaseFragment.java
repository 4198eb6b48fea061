package com.base;

import androidx.fragment.app.Fragment;

/**
 * Root of the app's fragments; AppBaseFragment builds on it.
 */
public abstract class BaseFragment extends Fragment {
}
