package com.zentetor.torteno.di

import android.app.Application

/**
 * The base of every Feather module that DIEngine takes: it holds the Application that the modules'
 * providers hand on.
 */
abstract class BaseModule(val application: Application)
