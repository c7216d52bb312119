/*
 * Converts between JSON text and the case and response models using org.json. Case lists are
 * written as arrays of objects with flag and caseId, and both parseCaseList and parseCaseResponse
 * read them back keeping only objects that carry both keys. deserialize picks a parser by the
 * exact requested class, and the byte overloads decode to a String first. Parse failures are
 * logged and yield null instead of throwing.
 */
package com.netease.abtest.util;

import com.netease.abtest.model.BaseResponse;
import com.netease.abtest.model.CaseModel;
import com.netease.abtest.model.CaseResponse;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonTool {

	public static JsonTool getInstance() {
		return InstanceHolder.instance;
	}

	/** 序列化 */
	public String serialize(List<?> obj) {
		String res = null;
		if (obj == null) {
			return res;
		}
		if (obj.size() == 0) {
			// 若是空对象，则序列化为空json []
			return "[]";
		}
		// The type check looks only at the first element, so a list of Strings logs an error and
		// returns null.
		Object o = obj.get(0);
		if (o instanceof CaseModel) {
			res = toJsonArray((List<CaseModel>) obj);
		} else {
			AbTestLog.log("error! serializeToString unsupport type!");
		}
		return res;
	}

	/** 序列化灰度用例列表 */
	public String toJsonArray(List<CaseModel> obj) {
		JSONArray jsonArray = new JSONArray();
		for (CaseModel item : obj) {
			jsonArray.put(caseToJson(item));
		}
		return jsonArray.toString();
	}

	private JSONObject caseToJson(CaseModel obj) {
		// The keys match the ones parseCaseList and parseCaseResponse require, so output from
		// toJsonArray parses back.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("flag", obj.getFlag());
		map.put("caseId", obj.getCaseId());
		return new JSONObject(map);
	}

	/** 反序列化为内部类型 */
	public <T> T deserialize(String s, Class<T> clazz) {
		T res = null;
		// Exact class comparison means a subclass of BaseResponse takes the unsupported branch and
		// yields null.
		if (clazz == BaseResponse.class) {
			res = (T) parseBaseResponse(s);
		} else if (clazz == CaseResponse.class) {
			res = (T) parseCaseResponse(s);
		} else {
			AbTestLog.log("error! deserialize unsupport type!");
		}
		return res;
	}

	/** 反序列化灰度用例列表 */
	public List<CaseModel> parseCaseList(String jsonstring) {
		List<CaseModel> result = null;
		try {
			JSONArray jsonArray = new JSONArray(jsonstring);
			result = new ArrayList<CaseModel>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// A non-object element throws ClassCastException, which the catch below turns into
				// a null list rather than a skipped entry.
				JSONObject object = (JSONObject) jsonArray.get(i);
				// Objects missing either key are dropped silently, so [{"flag":1}] yields an empty
				// list, not null.
				if (object.has("flag")
						&& object.has("caseId")) {
					CaseModel casesModel = new CaseModel();
					casesModel
							.setCaseId(object.getInt("caseId"));
					casesModel.setFlag(object.getInt("flag"));
					result.add(casesModel);
				}
			}
		} catch (Exception e) {
			// Any failure discards entries already collected, so callers see either a whole list
			// or null.
			result = null;
			AbTestLog.log("error! deserializeCaseList:" + e);
		}
		return result;
	}

	/** 解析响应 */
	private BaseResponse parseBaseResponse(String jsonString) {
		BaseResponse result = null;
		try {
			JSONObject person = new JSONObject(new JSONTokener(jsonString));
			result = new BaseResponse();
			// Absent fields are left at whatever the new model holds by default.
			if (person.has("retCode")) {
				result.setRetCode(person.getInt("retCode"));
			}
			if (person.has("retMsg")) {
				result.setRetMsg(person.getString("retMsg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/** 解析灰度用例响应 */
	private CaseResponse parseCaseResponse(String jsonString) {
		CaseResponse result = null;
		try {
			JSONObject person = new JSONObject(new JSONTokener(jsonString));
			result = new CaseResponse();
			if (person.has("retCode")) {
				result.setRetCode(person.getInt("retCode"));
			}
			if (person.has("retMsg")) {
				result.setRetMsg(person.getString("retMsg"));
			}
			// An explicit JSON null leaves result unset, while a non-array value throws
			// JSONException and nulls the whole response.
			if (person.has("result")
					&& person.get("result") != JSONObject.NULL) {
				// 有result字段，且不为null
				JSONArray jsonArray = person.getJSONArray("result");
				List<CaseModel> list = new ArrayList<CaseModel>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.get(i);
					if (obj.has("flag")
							&& obj.has("caseId")) {
						CaseModel cases = new CaseModel();
						cases.setCaseId(obj.getInt("caseId"));
						cases.setFlag(obj.getInt("flag"));
						list.add(cases);
					}
				}
				result.setResult(list);
			}
		} catch (JSONException | ClassCastException e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	public <T> T deserialize(byte[] bytes, Class<T> clazz) {
		// Defaults to UTF-8 decoding.
		return deserialize(bytes, clazz, "UTF-8");

	}

	public <T> T deserialize(byte[] bytes, Class<T> clazz,
			String charsetString) {
		T res = null;
		try {
			String jsonString = new String(bytes, charsetString);
			res = deserialize(jsonString, clazz);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			AbTestLog.log("JsonTool deserialize error");
		}
		return res;
	}

}
