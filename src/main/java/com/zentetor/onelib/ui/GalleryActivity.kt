/*
 * Shows the gallery grid and connects the gallery view's callbacks (open, delete, share, back) to
 * GalleryFilesService. GalleryFilesService and PermissionService are looked up from the
 * application in onCreate and must be set before onStart uses them. onStop saves the view's state,
 * and onStart restores it unless the files changed, in which case storage permission is checked
 * with this activity as listener. refreshGalleryFiles rescans and repopulates the grid. Opening an
 * item copies the list into ImageDetailsSingleton and starts the details screen for a result, and
 * a RESULT_OK return rescans.
 */
package com.zentetor.onelib.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.zentetor.torteno.di.DI
import com.zentetor.torteno.service.ActivityContextService
import com.zentetor.onelib.R
import com.zentetor.onelib.provider.Orientation
import com.zentetor.onelib.service.GalleryFilesService
import com.zentetor.onelib.ui.imagedetails.ImageDetailsActivity
import com.zentetor.supportlib.service.PermissionService
import com.zentetor.uilib.component.WelreRaGalleryScreenListener
import com.zentetor.uilib.component.WelreRaGalleryView
import com.zentetor.uilib.component.galleryscreen.GalleryItem

/**
 * Extra key for the tapped item's index into the list copied to ImageDetailsSingleton.
 */
const val EXTRA_GALLERY_ITEM_POSITION = "EXTRA_GALLERY_ITEM_POSITION"

class GalleryActivity : AppCompatActivity(), GalleryFilesService.StoragePermissionListener,
    WelreRaGalleryScreenListener {

    private lateinit var galleryFilesService: GalleryFilesService
    private lateinit var permissionService: PermissionService
    /**
     * Replaced by each refresh; onGalleryItemPressed uses the list the view passes in, not this
     * field.
     */
    private var galleryItems = ArrayList<GalleryItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a float equal to INVERSE_PORTRAIT.liveRotation switches to reverse portrait. The
        // lock is then released and the extra removed from this intent.
        if (intent.hasExtra("EXTRA_ORIENTATION")) {
            if (intent.getFloatExtra("EXTRA_ORIENTATION", 0f) == Orientation.INVERSE_PORTRAIT.liveRotation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                intent.removeExtra("EXTRA_ORIENTATION")
            }
        }
        setContentView(R.layout.activity_gallery)

        galleryFilesService = (application as DI).getService(GalleryFilesService::class.java)
        permissionService = (application as DI).getService(PermissionService::class.java)

        val galleryView: WelreRaGalleryView = findViewById(R.id.welreRaGalleryView)
        galleryView.setGalleryScreenListener(this)

        ((application) as DI).getService(ActivityContextService::class.java).setCurrentActivity(this)
    }

    /**
     * The state saved here is what resumeLastSavedState restores in onStart when nothing was
     * modified.
     */
    override fun onStop() {
        super.onStop()
        val galleryView: WelreRaGalleryView = findViewById(R.id.welreRaGalleryView)
        galleryView.saveState()
    }

    override fun onStart() {
        super.onStart()
        // If the files changed, storage access is checked instead of reusing the saved grid.
        if (galleryFilesService.wasModifiedSinceLastUpdate()) {
            galleryFilesService.checkStoragePermission(this)
        } else {
            val galleryView: WelreRaGalleryView = findViewById(R.id.welreRaGalleryView)
            galleryView.resumeLastSavedState()
        }
    }

    /**
     * Listener callback: it rescans the folder, keeps the result, and sets the subtitle before
     * filling the grid.
     */
    override fun refreshGalleryFiles() {
        galleryItems = galleryFilesService.scanFlirFolder()

        val galleryView: WelreRaGalleryView = findViewById(R.id.welreRaGalleryView)
        galleryView.setSubtitleText(galleryFilesService.getItemsTypesSubtitleString())
        galleryView.populateGridAdapter(galleryItems)
    }

    /**
     * Without storage access the screen closes through onBackPressed, which also disposes the
     * service.
     */
    override fun onStoragePermissionDenied() {
        onBackPressed()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so PermissionService can resolve the request it started.
        permissionService.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

        override fun onBackArrowPressed() {
        onBackPressed()
    }

    /**
     * The service is disposed before the activity finishes, on both the hardware back key and the
     * back arrow.
     */
    override fun onBackPressed() {
        galleryFilesService.dispose()
        super.onBackPressed()
    }

    /**
     * Files are deleted first and the folder rescanned afterwards, so the grid gets the
     * post-delete list through updateGalleryItems.
     */
    override fun onDeleteSelectedFilesPressed(selectedItems: ArrayList<GalleryItem>) {
        galleryFilesService.deleteFiles(selectedItems)
        val galleryView: WelreRaGalleryView = findViewById(R.id.welreRaGalleryView)
        galleryView.updateGalleryItems(galleryFilesService.scanFlirFolder())
    }

    override fun getItemsTypesSubtitleString(): String {
        return galleryFilesService.getItemsTypesSubtitleString()
    }

    override fun onGalleryItemPressed(tappedItemPosition: Int, galleryItems: ArrayList<GalleryItem>) {
        // Videos always open. Images open only if isIRImage accepts their path; otherwise a toast
        // is shown and nothing starts.
        if (!galleryItems[tappedItemPosition].isVideo &&
            !galleryFilesService.isIRImage(galleryItems[tappedItemPosition].filePath)) {
            Toast.makeText(this, getString(R.string.toast_load_invalid_ir), Toast.LENGTH_SHORT).show()
            return
        }

        // The whole list travels through the singleton, and only the index goes in the extra.
        ImageDetailsSingleton.setGalleryItems(galleryItems)
        val intent = Intent(this, ImageDetailsActivity::class.java)
            .putExtra(EXTRA_GALLERY_ITEM_POSITION, tappedItemPosition)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // This request code must match the 2345 branch in onActivityResult for the return to
        // trigger a rescan.
        startActivityForResult(intent, 2345)
    }

    override fun onShareSelectedItemsPressed(selectedItems: ArrayList<GalleryItem>) {
        shareSelectedItems(selectedItems)
    }

    /**
     * Needs at least one item. With more than one, say 3, it sends SEND_MULTIPLE with a URI list
     * and a label formatted with 3. With exactly one, it sends SEND with a single URI.
     */
    private fun shareSelectedItems(selectedItems: ArrayList<GalleryItem>) {
        val intent = Intent()
        // The wildcard type with a read grant lets receivers of any type open the shared URIs.
        intent.type = "*/*"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        var sendLabel = getString(R.string.f1_share_file_via)

        if (selectedItems.size > 1) {
            intent.action = Intent.ACTION_SEND_MULTIPLE
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, galleryFilesService.getUrisFromFiles(selectedItems))
            sendLabel = getString(R.string.f1_share_files_via, selectedItems.size)
        } else {
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, galleryFilesService.getUriFromFile(selectedItems[0]))
        }

        val packageManager: PackageManager = packageManager
        // The same intent is resolved to list the handlers so matching ones can be hidden from the
        // chooser.
        val resInfo: List<ResolveInfo> = packageManager.queryIntentActivities(intent, 0)
        val componentsToRemove = ArrayList<ComponentName>()
        for (info in resInfo) {
            val packageName: CharSequence = info.activityInfo.packageName
            val activityName: CharSequence = info.activityInfo.name
            // Exclude YouTube targets from the chooser
            if (packageName.contains("youtube")) {
                componentsToRemove.add(ComponentName(packageName.toString(), activityName.toString()))
            }
        }

        val bottomSheet = Intent.createChooser(intent, sendLabel)
        val excludedComponents = componentsToRemove.toTypedArray()
        // The exclusion array is attached to the chooser intent, not the share intent.
        bottomSheet.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excludedComponents)

        startActivity(bottomSheet)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK from request 2345 refreshes; other codes and results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2345 -> {
                    // Refresh gallery items after returning from the image details screen
                    refreshGalleryFiles()
                }
                else -> {
                    // NOOP
                }
            }
        }
    }
}
