/*
 * Serializable snapshot of one rescue. It holds the person asking for help and the rescuer, both
 * as MemberData, along with the stage, time and location strings and the car involved. The string
 * fields start as "" while the three object fields start null. Serializing an instance also
 * serializes any non-null member, car and rescuer objects, so their types must then be
 * Serializable.
 */
package cn.melsavan.icfw.domain;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.MemberData;

import java.io.Serializable;

public class RescueProgressData implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private MemberData member;// 求救者
	private String stage = "";// 救援阶段
	private String happenDate = "";// 救援时间
	private String location = "";// 事故地点，出警位置
	private CarData car;//相关车辆信息
	/**
	 * Uses the same type as member, so the two are told apart only by which field holds them.
	 */
	private MemberData rescuer;//救援人信息
	
	
	public MemberData getMember() {
		return member;
	}
	public void setMember(MemberData member) {
		this.member = member;
	}
	public String getStage() {
		return stage;
	}
	public void setStage(String stage) {
		this.stage = stage;
	}
	public String getHappenDate() {
		return happenDate;
	}
	public void setHappenDate(String happenDate) {
		this.happenDate = happenDate;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public CarData getCar() {
		return car;
	}
	public void setCar(CarData car) {
		this.car = car;
	}
	public MemberData getRescuer() {
		return rescuer;
	}
	public void setRescuer(MemberData rescuer) {
		this.rescuer = rescuer;
	}

}
