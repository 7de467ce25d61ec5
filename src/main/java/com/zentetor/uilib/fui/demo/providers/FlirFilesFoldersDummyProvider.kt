/*
 * Serves a fixed set of eight sample folder and file cards through the file browser adapter
 * interface. Every query rebuilds the whole list through createFlirFilesFoldersArray and then
 * filters or searches it, so callers get new card objects on each call and no card list is kept
 * between calls. Each card's name, paths, type, stored and shared flags and time offset come from
 * its index alone; only the file size is drawn without a seed. Image files get measurement lists
 * from one ImageMeasurementDataDummyProvider, built once per provider, and a logo bitmap decoded
 * from resources through the Context.
 */
package com.zentetor.uilib.fui.demo.providers

import android.content.Context
import android.graphics.BitmapFactory
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.adapters.FlirFilesFoldersAdapter
import com.zentetor.uilib.component.fui.recycler.model.ImageLocationDetails
import com.zentetor.uilib.component.fui.recycler.model.FileEntityType
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileEntity
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderEntity
import com.zentetor.uilib.component.fui.recycler.model.FlirImageData
import com.google.android.gms.maps.model.LatLng
import kotlin.math.pow
import kotlin.random.Random

class FlirFilesFoldersDummyProvider(private val context: Context) : FlirFilesFoldersAdapter {
    /**
     * Created once with the provider, so the image data of every rebuild reuses the same
     * measurement lists, while the cards around them are new each time.
     */
    private val imageMeasurementDataDummyProvider: ImageMeasurementDataDummyProvider = ImageMeasurementDataDummyProvider()
    /**
     * Each card's creation time is this plus an offset drawn from the card's index, so the cards
     * of every rebuild are equal to those of the last (parent lookups compare cards by equality).
     */
    private val createdAt = System.currentTimeMillis()

    override fun getFlirFilesFromFolder(targetFolder: FlirFileFolderCard): MutableList<FlirFileFolderCard> {
        // NOT IMPLEMENTED
        return mutableListOf()
    }

    override fun getFlirFoldersFromFolder(targetFolder: FlirFileFolderCard): MutableList<FlirFileFolderCard> {
        // NOT IMPLEMENTED
        return mutableListOf()
    }

    /**
     * Matches by equality on parent. Folder 1 is the only parent ever assigned, so only a target
     * equal to it yields anything (cards 5, 6 and 8, in build order); any other target gives an
     * empty list.
     */
    override fun getFlirContentFromFolder(targetFolder: FlirFileFolderCard): MutableList<FlirFileFolderCard> {
        return createFlirFilesFoldersArray().filter { it.parent == targetFolder }.toMutableList()
    }

    override fun getAllFlirFilesAndFolders(): MutableList<FlirFileFolderCard> {
        return createFlirFilesFoldersArray().toMutableList()
    }

    /**
     * Keeps only the FlirFileCard entries, indices 3, 4, 5, 7 and 8, in build order.
     */
    override fun getAllFlirFiles(): MutableList<FlirFileFolderCard> {
        return createFlirFilesFoldersArray().filterIsInstance<FlirFileCard>().toMutableList()
    }

    override fun getFlirRootFilesAndFolders(): MutableList<FlirFileFolderCard> {
        return createFlirFilesFoldersArray().filter { it.isLocatedInRootDirectory() }.toMutableList()
    }

    /**
     * Always folder 1: the list is built non-empty with it first, so firstOrNull never returns
     * null here.
     */
    override fun getCurrentFlirOpenedFolder(): FlirFileFolderCard? {
        return createFlirFilesFoldersArray().firstOrNull()
    }

    /**
     * A card without a parent returns null at once, with no rebuild. Otherwise the result is the
     * equal card found in a fresh list, not the object held by the argument; for card 5 that is
     * the newly built folder 1, if one equal to it is found.
     */
    override fun getFlirParentFolder(flirFileFolderCard: FlirFileFolderCard): FlirFileFolderCard? {
        val parent = flirFileFolderCard.parent ?: return null
        return createFlirFilesFoldersArray().firstOrNull { it == parent }
    }

    /**
     * Builds indices 1 to 8 in this order: folders 1, 2 and 6, and files 3, 4, 5, 7 and 8.
     * flirFolder1 is held in a local so that cards 5, 6 and 8 all point at that one instance; no
     * other card gets a parent here.
     */
    private fun createFlirFilesFoldersArray(): List<FlirFileFolderCard> {
        val flirFilesFolders = mutableListOf<FlirFileFolderCard>()
        val flirFolder1 = FlirFolderCard(getFlirFolder(index = 1))
        flirFilesFolders.add(flirFolder1)
        flirFilesFolders.add(FlirFolderCard(getFlirFolder(index = 2)))
        flirFilesFolders.add(FlirFileCard(getFlirFile(index = 3)))
        flirFilesFolders.add(FlirFileCard(getFlirFile(index = 4)))
        flirFilesFolders.add(FlirFileCard(getFlirFile(index = 5)).apply {
            this.parent = flirFolder1
        })
        flirFilesFolders.add(FlirFolderCard(getFlirFolder(index = 6)).apply {
            this.parent = flirFolder1
        })
        flirFilesFolders.add(FlirFileCard(getFlirFile(index = 7)))
        flirFilesFolders.add(FlirFileCard(getFlirFile(index = 8)).apply {
            this.parent = flirFolder1
        })
        return flirFilesFolders
    }

    private fun getFlirFile(index: Int): FlirFileEntity {
        val fileName = "FILE ~ $index"
        // Files 5, 7 and 8 are above 4 and become IMAGE; files 3 and 4 are OTHER.
        val fileType = if (index > 4) FileEntityType.IMAGE else FileEntityType.OTHER
        // The timestamp is shifted by up to 15 minutes either way (±900,000 ms). The size is a
        // random 1..100 times index times 100,000, e.g. 42 × 3 × 100,000 = 12,600,000.0.
        val file =
            FlirFileEntity(
                fileName,
                rootPath = "Root path $index",
                userPath = "User path $index",
                fileName,
                createdAt + (-15 * 60 * 1000..15 * 60 * 1000).random(Random(index)),
                fileType,
                fileSize = (1..100).random() * index * 10.0.pow(5),
                "jpg",
            )
        // Build image data
        if (index > 4) {
            // Uses the same threshold as fileType, so every IMAGE file also gets measurement data
            // and a note. Each call decodes the logo again, three times per rebuild.
            file.flirImageData = getFlirImageData()
            file.fileNote = "Lorem ipsum dolor sit amet, consectetur adipis elit. Curabitur convallis nibh a bibendum porttitor. Nullam tempor sed mi sed vestibulum. Proin feugiat sagittis congue."
        }
        // Traced: files 7 and 8 are local and 5 is not; files 4 and 8 are shared, being even.
        file.isLocalStored = index > 5
        file.isShared = index % 2 == 0
        return file
    }

    private fun getFlirFolder(index: Int): FlirFolderEntity {
        val folderName = "FOLDER ~ $index"
        val folder =
            FlirFolderEntity(
                folderName,
                rootPath = "Root path $index",
                userPath = "User path $index",
                folderName,
                createdAt + (-15 * 60 * 1000..15 * 60 * 1000).random(Random(index)),
            )
        // Same flag rules as files: of folders 1, 2 and 6, only 6 is local, and 2 and 6 are
        // shared.
        folder.isLocalStored = index > 5
        folder.isShared = index % 2 == 0
        return folder
    }

    private fun getFlirImageData(): FlirImageData {
        // Concatenates in this order: 4 external, 2 circle, 3 box, 5 parameters, 2 line and 3
        // spot, 19 items in all. plus returns a new list, so the shared source lists stay
        // unchanged.
        val measurements = imageMeasurementDataDummyProvider.externalMeasurements
            .plus(imageMeasurementDataDummyProvider.circleMeasurements)
            .plus(imageMeasurementDataDummyProvider.boxMeasurements)
            .plus(imageMeasurementDataDummyProvider.imageParameters)
            .plus(imageMeasurementDataDummyProvider.lineMeasurements)
            .plus(imageMeasurementDataDummyProvider.spotMeasurements)
        val location = LatLng(59.44390, 18.0687200)
        val logoBitmap =
            BitmapFactory.decodeResource(context.resources, R.drawable.fui_logo)
        val imageLocationDetails = ImageLocationDetails(location, logoBitmap)
        return FlirImageData(
            measurementData = measurements,
            imageLocationDetails = imageLocationDetails
        )
    }
}
