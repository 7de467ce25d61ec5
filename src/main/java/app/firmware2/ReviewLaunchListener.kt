/*
 * Listens for a ReviewInfo request to finish. When the task succeeded, it creates a review manager
 * from the provider's context and launches the review flow in the activity. A failed task is
 * ignored.
 */
package app.firmware2

import androidx.appcompat.app.AppCompatActivity
import com.zentetor.onelib.provider.AppReviewProvider
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

class ReviewLaunchListener( private val appReviewProvider: AppReviewProvider, private val activity: AppCompatActivity) : OnCompleteListener<ReviewInfo>{
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            ReviewManagerFactory.create(appReviewProvider.context).launchReviewFlow(activity, task.result)
        }
    }

}
