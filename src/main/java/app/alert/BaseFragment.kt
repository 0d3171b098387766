/*
 * Provides a shared fragment base: onCreate captures the child fragment manager, an enclosing
 * BaseFragment if there is one, and the activity cast to HostActivity. The default onCreateView
 * then inflates getLayoutId() and calls initViews and setupListeners in that order. Subclasses
 * read the host through getHostActivity() or hostActivity.
 */
package app.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import base.HostActivity

abstract class BaseFragment : Fragment() {
    private var rootView: View? = null
    /**
     * Simple class name of the runtime subclass, returned by getPageTag().
     */
    private val tag: String = this.javaClass.simpleName
    @JvmField
    protected var host: HostActivity? = null
    private var parentPage: BaseFragment? = null
    private var childFragmentManager: FragmentManager? = null

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract fun initViews()

    protected abstract fun setupListeners()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val parent = parentFragment
        childFragmentManager = getChildFragmentManager()
        if (parent is BaseFragment) {
            parentPage = parent
        }
        // The cast is nullable, so a missing activity yields null, but an activity of another type
        // makes the cast throw.
        host = getActivity() as HostActivity?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with no parent, so the root's layout params are not resolved against the
        // container; the hooks run only after rootView is stored.
        val rootView = inflater.inflate(getLayoutId(), null)
        this.rootView = rootView
        this.initViews()
        this.setupListeners()
        return rootView
    }

    fun getHostActivity(): HostActivity? {
        return this.host
    }

    /**
     * The host activity read as a property; its JVM name keeps it apart from getHostActivity().
     */
    val hostActivity: HostActivity?
        @JvmName("hostActivityValue") get() = this.host

    fun getChildManager(): FragmentManager? {
        return this.childFragmentManager
    }

    fun getPageTag(): String {
        return this.tag
    }
}
