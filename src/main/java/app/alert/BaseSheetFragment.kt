/*
 * Base class for bottom-sheet dialog fragments that captures the child fragment manager, any
 * enclosing sheet and the host activity in onCreate. Subclasses supply only a layout id, which
 * onCreateView inflates as the sheet's content. Fields filled in onCreate are null until it runs,
 * so subclasses should read them from onCreateView onward.
 */
package app.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import base.HostActivity

/**
 * 所有弹窗Fragment的基类
 */
abstract class BaseSheetFragment : BottomSheetDialogFragment() {
    
    /**
     * Set in onCreate by casting the activity, so a non-null activity that is not a HostActivity
     * makes that cast throw; it stays null before onCreate or when detached.
     */
    var hostActivity: HostActivity? = null
    var parentSheet: BaseSheetFragment? = null
    var childManager: FragmentManager? = null
    var rootView: View? = null
    var logTag: String =this::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val parent = parentFragment
        
        // 记录子Fragment管理器
        childManager = getChildFragmentManager()
        
        // 如果是子弹窗，记录父弹窗
        if (parent is BaseSheetFragment) {
            // Stays null for a sheet shown directly from an activity or from a fragment that is
            // not one of these sheets.
            parentSheet = parent
        }
        
        // 获取宿主Activity
        hostActivity = activity as HostActivity?
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with no parent, so any layout_* attributes on the layout's root element are
        // ignored and the sheet's own container sizes the view.
        rootView = inflater.inflate(getLayoutId(), null)
        return rootView
    }

    /**
     * 获取宿主Activity
     */
    fun getActivityHost(): HostActivity? {
        return hostActivity
    }

    /**
     * 获取布局资源ID
     */
    abstract fun getLayoutId(): Int
}
