/*
 * Pages a set of feature slides into a ViewPager, built from three parallel resource arrays of
 * images, titles and subtitles. Each page inflates one layout straight into the container and
 * fills it by position. Each page also hides its action button and picks an image scale type for
 * the first three positions. destroyItem removes that same root view, which isViewFromObject
 * matches by identity.
 */
package com.zentetor.uilib.component.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView.ScaleType
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.databinding.WelreRaFeatureContentFragmentBinding

class CloudConnectLearnMoreAdapter(
    val context: Context,
) : PagerAdapter() {
    /**
     * Resolves each image resource id up front so the typed array can be recycled at once; an
     * entry that is not a resource gives -1.
     */
    private val imageArray =
        context.resources.obtainTypedArray(R.array.f1_cloud_connect_more_info_images).let { array ->
            IntArray(array.length()) { array.getResourceId(it, -1) }.also { array.recycle() }
        }
    private val titles = context.resources.getStringArray(R.array.f1_cloud_connect_more_info_titles)
    private val subtitles = context.resources.getStringArray(R.array.f1_cloud_connect_more_info_subtitles)

    /**
     * Page count follows the titles array, so subtitles and images need at least as many entries,
     * or instantiateItem indexes past their end.
     */
    override fun getCount(): Int = titles.size

    override fun isViewFromObject(
        view: View,
        obj: Any,
    ): Boolean = (obj == view)

    override fun instantiateItem(
        container: ViewGroup,
        position: Int,
    ): Any {
        val binding: WelreRaFeatureContentFragmentBinding =
            WelreRaFeatureContentFragmentBinding.inflate(
                LayoutInflater.from(context),
                container,
                true,
            )
        binding.tvTitle.setText(titles[position])
        binding.tvSubtitle.setText(subtitles[position])
        binding.ivPicture.setImageResource(imageArray[position])
        binding.bAction.remove()
        when (position) {
            0 -> binding.ivPicture.scaleType = ScaleType.CENTER_INSIDE
            1 -> binding.ivPicture.scaleType = ScaleType.FIT_END
            2 -> binding.ivPicture.scaleType = ScaleType.FIT_START
        }

        return binding.root
    }

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        obj: Any,
    ) {
        container as ViewPager
        container.removeView(obj as View)
    }
}
