/*
 * Deserializes XML from a stream with XStream into hotnewslist. Only null, primitives, Strings,
 * HotNews and collection types are allowed, so any other class named in the XML makes fromXML
 * throw.
 */
package com.valdabex.helper;

import com.valdabex.model.HotNews;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class XStreamParseService {
	private XStream xstream = createXStream();

	private static XStream createXStream() {
		XStream xs = new XStream();
		xs.addPermission(NoTypePermission.NONE);
		xs.addPermission(NullPermission.NULL);
		xs.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xs.allowTypeHierarchy(Collection.class);
		xs.allowTypes(new Class[] { String.class, HotNews.class });
		return xs;
	}
	public List<HotNews> hotnewslist = new ArrayList<HotNews>();
	
	@SuppressWarnings("unchecked")
	public void getContents(InputStream input,int tag) throws Exception {
		System.out.println(tag);
		// The list is replaced before the tag is checked, whatever the tag value.
		hotnewslist = (List<HotNews>) xstream.fromXML(input);
		switch (tag) {
        // Tag 2 only prints a marker and calls getHotNews; no other tag does more than the parse
        // above.
        case 2:
        	System.out.println("gogogo");
        	getHotNews();
        	
		default:
			break;
		}
	}

	private void getHotNews() throws Exception{
		HotNews hotnews = new HotNews();
	}

 }
