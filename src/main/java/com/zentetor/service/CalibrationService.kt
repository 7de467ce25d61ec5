package com.zentetor.service

/**
 * The connected camera's calibration (shutter) state, shown on the live view.
 */
interface CalibrationService
