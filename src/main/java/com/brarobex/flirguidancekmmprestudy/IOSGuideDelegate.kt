/*
 * Declares no members of its own beyond those inherited from GuideDelegate.
 */
package com.brarobex.flirguidancekmmprestudy

interface IOSGuideDelegate : GuideDelegate {
}
