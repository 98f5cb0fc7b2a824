package com.cyvolio.esclient;

/**
 * ES 文档接口。<br/>
 * 自定义的{@link ESDocument}需要重写 {@link ESDocument#toJSONString()} 以保证其内部的文档结构符合ES要求。
 */
public interface ESDocument {

	/**
	 * ES 文档类型名称
	 * 
	 * @return 在ES中用于唯一确定该{@link ESDocument}的显式名称。
	 */
	public String getTypeName();

	/**
	 * ES 文档JSON
	 * 
	 * @return 对该{@link ESDocument}自定义JSON。不能含有任何纯java对象如实体等。
	 */
	public String toJSONString();

}
