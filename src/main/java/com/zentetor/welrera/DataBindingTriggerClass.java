package com.zentetor.welrera;

import androidx.databinding.BindingBuildInfo;

/**
 * Empty marker class with no members, carrying only the BindingBuildInfo annotation.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
