/*
 * Shows a bottom-anchored dialog that steps the user through a series of profile fields, with one
 * wheel picker per step. newInstance stores the starting type ordinal and the ordered list of type
 * ordinals as arguments, and onCreate reads them back. onViewCreated binds the views and calls
 * refreshView, which dispatches through setupCurrentType to a setup method that fills the wheels
 * and rebinds the confirm button to report the choice to BaseInfoSaveListener. The confirm
 * handlers only call saveInfo, and moving to the next step goes through the public advance(),
 * which either loads the next type in infoList or dismisses.
 */
package com.velmerio.matchmaking.user.ui

import android.content.res.AssetManager
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.WorkBean
import com.dalrivex.baseui.views.widget.wheel.age.Wheel3DView
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.FileUtils
import com.dalrivex.utils.JSONUtils
import javax.xml.parsers.SAXParserFactory

class DialogBaseInfoFragment : DialogFragment() {
    private var primaryWheel: Wheel3DView? = null
    private var secondaryWheel: Wheel3DView? = null
    private var tertiaryWheel: Wheel3DView? = null
    private var listener: BaseInfoSaveListener? = null
    /**
     * Holds a BaseInfoType ordinal. onCreate replaces it when arguments exist, and Bundle.getInt
     * returns 0 if the "arg_current" key is absent.
     */
    private var currentType = BaseInfoType.HEIGHT.ordinal
    /**
     * Sets the step order and the progress total. If currentType is not in it, indexOf returns -1,
     * so progress reads "0/n" and advance jumps to infoList[0].
     */
    private val infoList = ArrayList<Int>()
    private var progressView: TextView? = null
    private var titleView: TextView? = null
    private var confirmView: TextView? = null

    private val typeTitles = mapOf(
        BaseInfoType.HEIGHT.ordinal to "身高",
        BaseInfoType.HOMETOWN.ordinal to "家乡",
        BaseInfoType.INTENT.ordinal to "交友目的",
        BaseInfoType.EDUCATION.ordinal to "学历",
        BaseInfoType.WORK.ordinal to "职业",
        BaseInfoType.INCOME.ordinal to "月收入",
        BaseInfoType.MARRIAGE.ordinal to "婚姻状况",
        BaseInfoType.PROPERTY.ordinal to "有无房产",
        BaseInfoType.CAR.ordinal to "是否有车"
    )

    /**
     * Shows only the primary wheel, reset to index 0. Confirm sends the integer that the lookup
     * map holds for the selected index, or 0 when there is no entry or the wheel is missing.
     */
    private fun setupMarriageWheel() {
        val list = ArrayList<String>().also { it.addAll(UserManager.getMarriageOptions()) }
        primaryWheel?.items = list
        primaryWheel?.currentItem = 0
        secondaryWheel?.visibility = View.GONE
        tertiaryWheel?.visibility = View.GONE
        confirmView?.setOnClickListener {
            val pos = primaryWheel?.getCurrentItem()
            listener?.saveInfo(
                currentType,
                UserManager.getEduRankNextMap().get(pos) ?: 0
            )
        }
    }

    private fun setupPropertyWheel() {
        val list = ArrayList<String>().also { it.addAll(UserManager.getHouseOptions()) }
        primaryWheel?.items = list
        primaryWheel?.currentItem = 0
        secondaryWheel?.visibility = View.GONE
        tertiaryWheel?.visibility = View.GONE
        confirmView?.setOnClickListener {
            val pos = primaryWheel?.getCurrentItem()
            listener?.saveInfo(
                currentType,
                UserManager.getHouseRankMap().get(pos) ?: 0
            )
        }
    }

    /**
     * Reads work.json from assets and builds the category names plus a category-to-subcategories
     * map, and the secondary wheel always shows the subcategories of the selected category. Any
     * read, parse or index failure is caught and printed, so the wheels and confirm handler keep
     * whatever the previous step set.
     */
    private fun setupWorkWheel() {
        try {
            val workTxt = FileUtils.readAssetText(AppEnv.getContext(), "work.json")
            val bean = JSONUtils.parseJson(WorkBean::class.java, workTxt)
            val workList = bean.work
            val provinceList = ArrayList<String>()
            val cityDatasMap: HashMap<String, ArrayList<String>> = HashMap()
            val provinceNum = workList.size
            for (i in 0 until provinceNum) {
                provinceList.add(workList[i].cate)
                val cityList = workList[i].sub
                val cityNum = cityList.size
                val cityData = ArrayList<String>()
                for (j in 0 until cityNum) {
                    cityData.add(cityList[j])
                }
                // With a duplicate category name, the later entry overwrites the map value, so
                // both wheel rows show the later subcategory list.
                cityDatasMap[provinceList[i]] = cityData
            }
            primaryWheel?.items = provinceList
            secondaryWheel?.visibility = View.VISIBLE
            tertiaryWheel?.visibility = View.GONE
            updateSubCateWheel(provinceList, cityDatasMap)
            // This is attached only after the initial fill. refreshView clears it before each
            // setup, so a handler from an earlier step cannot fire while new items load.
            primaryWheel?.setOnWheelChangedListener { _, _, _ ->
                updateSubCateWheel(provinceList, cityDatasMap)
            }
            // 确定按钮
            confirmView?.setOnClickListener { _: View? ->
                val primary = primaryWheel?.getSelectedText()?.toString() ?: ""
                val second = secondaryWheel?.getSelectedText()?.toString() ?: ""
                // An empty subcategory saves "" rather than a joined value. Otherwise both names
                // are joined with one space, e.g. "A" and "B" become "A B".
                if (TextUtils.isEmpty(second)) {
                    listener?.saveInfo(currentType, "")
                } else {
                    listener?.saveInfo(currentType, "$primary $second")
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * An ordinal that matches no branch leaves the wheels and confirm handler untouched.
     */
    private fun setupCurrentType() {
        if (currentType == BaseInfoType.HEIGHT.ordinal) {
            setupHeightWheel()
        } else if (currentType == BaseInfoType.HOMETOWN.ordinal) {
            setupHometownWheel()
        } else if (currentType == BaseInfoType.INTENT.ordinal) {
            setupIntentWheel()
        } else if (currentType == BaseInfoType.EDUCATION.ordinal) {
            setupEducationWheel()
        } else if (currentType == BaseInfoType.WORK.ordinal) {
            setupWorkWheel()
        } else if (currentType == BaseInfoType.INCOME.ordinal) {
            setupIncomeWheel()
        } else if (currentType == BaseInfoType.MARRIAGE.ordinal) {
            setupMarriageWheel()
        } else if (currentType == BaseInfoType.PROPERTY.ordinal) {
            setupPropertyWheel()
        } else if (currentType == BaseInfoType.CAR.ordinal) {
            setupCarWheel()
        }
    }

    //更新二级别菜单
    private fun updateCityWheel(
        mCateDatas: ArrayList<String>,
        mSubCateDatasMap: HashMap<String, ArrayList<String>>
    ) {
        // Falls back to index 0 when the wheel is missing. An empty category list throws here, and
        // only the first call from setupHometownWheel runs inside a try.
        val pCur = primaryWheel?.getCurrentItem() ?: 0
        val pName = mCateDatas[pCur]
        var mCities: List<String?>? = mSubCateDatasMap[pName]
        // A province without cities gets a single empty entry, so the secondary wheel still has
        // one row.
        if (mCities == null) {
            mCities = arrayListOf<String>("")
        }
        secondaryWheel?.items = mCities
    }

    /**
     * Order matters: the old change listener is dropped, the new type is set up, and then progress
     * is drawn. For example, with infoList [0, 3, 4] and currentType 3, index is 2 and the text is
     * "2/3". Only the last step relabels confirm to 完成.
     */
    private fun refreshView() {
        primaryWheel?.setOnWheelChangedListener(null)
        setupCurrentType()
        val total = infoList.size
        val index = infoList.indexOf(currentType) + 1
        progressView?.text = "$index/$total"
        titleView?.setText(typeTitles[currentType])
        if (index == total) {
            confirmView?.text = "完成"
        }
    }

    private fun updateSubCateWheel(
        mCateDatas: ArrayList<String>,
        mSubCateDatasMap: HashMap<String, ArrayList<String>>
    ) {
        val pCur = primaryWheel?.getCurrentItem() ?: 0
        val pName = mCateDatas[pCur]
        var mCities: List<String?>? = mSubCateDatasMap[pName]
        if (mCities == null) {
            mCities = arrayListOf<String>("")
        }
        secondaryWheel?.items = mCities
    }

    private fun setupCarWheel() {
        val list = ArrayList<String>().also { it.addAll(UserManager.getCarOptions()) }
        primaryWheel?.items = list
        primaryWheel?.currentItem = 0
        secondaryWheel?.visibility = View.GONE
        tertiaryWheel?.visibility = View.GONE
        confirmView?.setOnClickListener {
            val pos = primaryWheel?.getCurrentItem()
            listener?.saveInfo(
                currentType,
                UserManager.getCarRankNextMap().get(pos) ?: 0
            )
        }
    }

    /**
     * Starts at index 2, and confirm sends the raw selected index, also 2 when the wheel is
     * missing.
     */
    private fun setupEducationWheel() {
        val list = ArrayList<String>().also { it.addAll(UserManager.getEduOptions()) }
        primaryWheel?.items = list
        primaryWheel?.currentItem = 2
        secondaryWheel?.visibility = View.GONE
        tertiaryWheel?.visibility = View.GONE
        confirmView?.setOnClickListener {
            val pos = primaryWheel?.getCurrentItem() ?: 2
            listener?.saveInfo(currentType, pos)
        }
    }

    /**
     * Row i shows 140+i cm across 71 rows (140..210). Start index 35 gives 175cm for male users
     * and 20 gives 160cm otherwise. The fallback index 30 gives 170cm and is used only when the
     * wheel is null.
     */
    private fun setupHeightWheel() {
        val startIndex = if (UserManager.isMale()) 35 else 20
        val heightValue = ArrayList<Int>()
        val list = ArrayList<String>()
        for (i in 140..210) {
            val item = "${i.toString()}cm"
            list.add(item)
            heightValue.add(i)
        }
        primaryWheel?.items = list
        primaryWheel?.currentItem = startIndex
        secondaryWheel?.visibility = View.GONE
        tertiaryWheel?.visibility = View.GONE
        confirmView?.setOnClickListener {
            val pos = primaryWheel?.getCurrentItem() ?: 30
            listener?.saveInfo(currentType, heightValue[pos])
        }
    }

    private fun setupHometownWheel() {
        // Throws when the fragment has no activity, and this line is outside the try.
        val assetManager: AssetManager = activity!!.getAssets()
        try {
            // Province and city names come from an XML asset parsed with SAX. XmlParserHandler
            // collects ProvinceModel objects, which are then flattened into the same name list
            // plus name-to-children map shape used by the work wheel.
            val ins = assetManager.open("province_data.xml")
            // 创建解析器工厂对象
            val factory = SAXParserFactory.newInstance()
            // 用SAX解析器工厂解析器生成SAX分析器
            val parser = factory.newSAXParser()
            // 创建Sax的XmlParserHandler对象,管理从XML文件中解析的数据
            val handler = XmlParserHandler()
            // 开始解析数据
            parser.parse(ins, handler)
            ins.close()
            //获取解析出来的数据
            val provinceList: List<ProvinceModel> = handler.provinces
            // 解析省数据
            val provinceData = ArrayList<String>()
            // 市数据
            val cityData = HashMap<String, ArrayList<String>>()
            val provinceNum = provinceList.size
            for (i in 0..<provinceNum) {
                provinceData.add(provinceList[i].getName())
                val cityList: List<CityModel> = provinceList[i].getCityList()
                val cityNum = cityList.size
                val areaData = ArrayList<String>()
                for (j in 0..<cityNum) {
                    areaData.add(cityList[j].getName())
                }
                cityData[provinceList[i].getName()] = areaData
            }
            // 初始化省市加载项
            primaryWheel?.items = provinceData
            secondaryWheel?.visibility = View.VISIBLE
            tertiaryWheel?.visibility = View.GONE
            updateCityWheel(provinceData, cityData)
            // 添加省监听器
            primaryWheel?.setOnWheelChangedListener { _, _, _ ->
                updateCityWheel(provinceData, cityData)
            }
            // 确定按钮
            confirmView?.setOnClickListener { _: View? ->
                // 获取选中的地区名
                val primary = primaryWheel?.getSelectedText()?.toString() ?: ""
                // The secondary text is read only when the primary wheel has a selection.
                // Otherwise the empty string leads to saving "".
                val second = if (primaryWheel?.getSelectedText() != null) {
                    secondaryWheel?.getSelectedText().toString()
                } else {
                    ""
                }

                // 最终的地区名
                if (TextUtils.isEmpty(second)) {
                    listener?.saveInfo(currentType, "")
                } else {
                    listener?.saveInfo(currentType, "$primary $second")
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun setupIncomeWheel() {
        // Starts at index 2 for male users and 1 otherwise. Confirm sends the raw index.
        val startIndex = if (UserManager.isMale()) 2 else 1
        val list = ArrayList<String>().also { it.addAll(UserManager.getIncomeOptions()) }
        primaryWheel?.items = list
        primaryWheel?.currentItem = startIndex
        secondaryWheel?.visibility = View.GONE
        tertiaryWheel?.visibility = View.GONE
        confirmView?.setOnClickListener {
            val pos = primaryWheel?.getCurrentItem() ?: 2
            listener?.saveInfo(currentType, pos)
        }
    }

    private fun setupIntentWheel() {
        val list = ArrayList<String>().also { it.addAll(UserManager.getIntentOptions()) }
        primaryWheel?.items = list
        primaryWheel?.currentItem = 0
        secondaryWheel?.visibility = View.GONE
        tertiaryWheel?.visibility = View.GONE
        confirmView?.setOnClickListener {
            val pos = primaryWheel?.getCurrentItem() ?: 0
            // Saves a 1-based value, so the first option is sent as 1.
            listener?.saveInfo(currentType, pos + 1)
        }
    }

    /**
     * Moves to the type after the current one in infoList. For example, with [0, 3, 4]: from 3 it
     * goes to 4 and redraws, and from 4 next equals the size, so the dialog closes.
     */
    fun advance() {
        val next = infoList.indexOf(currentType) + 1
        if (next < infoList.size) {
            currentType = infoList[next]
            refreshView()
        } else {
            dismiss()
        }
    }

    fun setListener(listener: BaseInfoSaveListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the full-screen dialog style before the view is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen)
        arguments?.let {
            currentType = it.getInt("arg_current")
            val list = it.getIntegerArrayList("arg_list")
            // The old contents are replaced. Without an "arg_list", infoList stays empty, so
            // progress reads "0/0", index equals total, and confirm shows 完成.
            list?.let { infoList.apply { clear();addAll(list) } }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_base_info, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Makes the window full width with wrap-content height, pinned to the bottom with no
        // offset. The changed attributes are pushed back to the dialog so they take effect.
        dialog?.window?.let { window ->
            window.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                y = 0
                gravity = Gravity.BOTTOM
                dialog?.onWindowAttributesChanged(this)
            }
        }
        // Tapping outside the sheet dismisses it.
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These lookups may return null. A missing wheel makes each setup a no-op through the safe
        // calls, but a missing cancel button throws.
        primaryWheel = view.findViewById<Wheel3DView?>(R.id.primaryWheel)
        secondaryWheel = view.findViewById<Wheel3DView?>(R.id.secondaryWheel)
        tertiaryWheel = view.findViewById<Wheel3DView?>(R.id.tertiaryWheel)
        // 取消按钮
        view.findViewById<View>(R.id.cancelButton)!!.setOnClickListener {
            dismiss()
        }
        progressView = view.findViewById<TextView?>(R.id.tvProgress)
        titleView = view.findViewById<TextView?>(R.id.tvTitle)
        confirmView = view.findViewById<TextView?>(R.id.confirmButton)
        // The first refresh runs once all views are bound, because the setup methods write to
        // them.
        refreshView()
    }

    companion object {
        /**
         * The argument keys must match the ones read in onCreate. infoType should be one of the
         * entries in infoList for the progress count to start correctly.
         */
        fun newInstance(
            infoType: Int,
            infoList: ArrayList<Int>
        ): DialogBaseInfoFragment {
            val fragment = DialogBaseInfoFragment()
            val arguments = Bundle().apply {
                putInt("arg_current", infoType)
                putIntegerArrayList("arg_list", infoList)
            }
            fragment.setArguments(arguments)
            return fragment
        }
    }
}
