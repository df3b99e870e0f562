/*
 * Bundles the app-wide configuration sections into one Serializable object: two lists and seven
 * single sections, each held by reference behind a plain getter and setter. A section that was
 * never set stays null, so readers must check each getter's result before using it.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * APP全局配置项
 */
public class AppConfigInfo implements Serializable {


	/**
	 * A fixed UID keeps previously serialized instances readable; changing it, or changing fields
	 * incompatibly, makes old serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 234406582445822748L;

	/**
	 * Java serialization also writes every non-null field and list element, so each of these
	 * section types must be Serializable or writeObject throws NotSerializableException.
	 */
	private ArrayList<ArchiveConfig> archive_lists;
	private HolidayConfig holiday_config;
	/**
	 * Same type as the home_guide_config list elements, but stored as a single independent object.
	 */
	private HomeGuideConfig home_float_config;
	private ArrayList<HomeGuideConfig> home_guide_config;
	private HomeUserTopConfig home_usertop_config;
	private PatchConfigs patch_config;
	private AppRedDotConfig red_dots;
	private RefreshConfig refresh_config;
	private SwitchConfig switch_config;

	public ArrayList<ArchiveConfig> getArchive_lists() {
		return archive_lists;
	}

	public HolidayConfig getHoliday_config() {
		return holiday_config;
	}

	public HomeGuideConfig getHome_float_config() {
		return home_float_config;
	}

	public ArrayList<HomeGuideConfig> getHome_guide_config() {
		return home_guide_config;
	}

	public HomeUserTopConfig getHome_usertop_config() {
		return home_usertop_config;
	}

	public PatchConfigs getPatch_config() {
		return patch_config;
	}

	public AppRedDotConfig getRed_dots() {
		return red_dots;
	}

	public RefreshConfig getRefresh_config() {
		return refresh_config;
	}

	public SwitchConfig getSwitch_config() {
		return switch_config;
	}

	public void setArchive_lists(ArrayList<ArchiveConfig> archive_lists) {
		this.archive_lists = archive_lists;
	}

	public void setHoliday_config(HolidayConfig holiday_config) {
		this.holiday_config = holiday_config;
	}

	public void setHome_float_config(HomeGuideConfig home_float_config) {
		this.home_float_config = home_float_config;
	}

	public void setHome_guide_config(ArrayList<HomeGuideConfig> home_guide_config) {
		this.home_guide_config = home_guide_config;
	}

	public void setHome_usertop_config(HomeUserTopConfig home_usertop_config) {
		this.home_usertop_config = home_usertop_config;
	}

	public void setPatch_config(PatchConfigs patch_config) {
		this.patch_config = patch_config;
	}

	public void setRed_dots(AppRedDotConfig red_dots) {
		this.red_dots = red_dots;
	}
	public void setRefresh_config(RefreshConfig refresh_config) {
		this.refresh_config = refresh_config;
	}
	public void setSwitch_config(SwitchConfig switch_config) {
		this.switch_config = switch_config;
	}

 
}
