/*
 * Builds shared name-to-integer lookup tables from the nested classes of a resource class named by
 * StaticResourcePath.resource_path. The constructor loads and instantiates that class by
 * reflection. For each nested class ending in $anim, $attr, $drawable, $id, $layout, $string,
 * $color or $style, it copies every declared field's name and int value into the matching
 * Hashtable. The tables are filled only during construction, so resource_path must be set before
 * the first getInstance call.
 */
package mgr.library;

import java.lang.reflect.Field;
import java.util.Hashtable;

public class Rwrapper {

	/**
	 * volatile so the double-checked lock in getInstance publishes a fully built instance to other
	 * threads.
	 */
	private static volatile Rwrapper rwrapper = null;
	/**
	 * Keyed by field name: a field main_layout holding 42 maps "main_layout" to 42. A table stays
	 * empty when its nested class is absent.
	 */
	private Hashtable<String, Integer> anim = new Hashtable<String, Integer>();
	private Hashtable<String, Integer> attr = new Hashtable<String, Integer>();
	private Hashtable<String, Integer> drawable = new Hashtable<String, Integer>();
	private Hashtable<String, Integer> id = new Hashtable<String, Integer>();
	private Hashtable<String, Integer> layout = new Hashtable<String, Integer>();
	private Hashtable<String, Integer> string = new Hashtable<String, Integer>();
	private Hashtable<String, Integer> color = new Hashtable<String, Integer>();
	private Hashtable<String, Integer> style = new Hashtable<String, Integer>();

	/**
	 * The outer null test skips the lock after the first call; the inner test stops two threads
	 * that both saw null from building two instances.
	 */
	public static Rwrapper getInstance() {
		if (rwrapper == null) {
			synchronized (Rwrapper.class) {
				if (rwrapper == null) {
					rwrapper = new Rwrapper();
				}
			}
		}
		return rwrapper;
	}

	@SuppressWarnings("unchecked")
	public Rwrapper() {
		try {

			// Falls back to mgr.main.R and writes that into the shared static, so later readers
			// see the same name.
			if (StaticResourcePath.resource_path == null
					|| StaticResourcePath.resource_path.equals("")) {
				StaticResourcePath.resource_path = "mgr.main.R";
			}

			Class klass = Class.forName(StaticResourcePath.resource_path);
			// newInstance needs an accessible no-argument constructor; getInt below ignores this
			// object for static fields.
			Object obj = klass.newInstance();
			Class[] childClasses = klass.getDeclaredClasses();

			for (int i = 0; i < childClasses.length; i++) {
				Class cls = childClasses[i];
				// getName returns the binary name, with $ between outer and nested class, which is
				// why the comparisons append $anim and the others.
				String clsName = cls.getName();
				if (clsName.equals(StaticResourcePath.resource_path + "$anim")) {
					Field[] flist = cls.getDeclaredFields();
					for (int j = 0; j < flist.length; j++) {
						Field fld = flist[j];
						String name = fld.getName();
						// getInt throws for a field that is not int-compatible, such as an int[];
						// the empty catch then ends the whole scan, keeping only the entries put
						// so far.
						int val = fld.getInt(obj);
						this.anim.put(name, new Integer(val));
					}
				} else if (clsName.equals(StaticResourcePath.resource_path
						+ "$attr")) {
					Field[] flist = cls.getDeclaredFields();
					for (int j = 0; j < flist.length; j++) {
						Field fld = flist[j];
						String name = fld.getName();
						int val = fld.getInt(obj);
						this.attr.put(name, new Integer(val));
					}
				} else if (clsName.equals(StaticResourcePath.resource_path
						+ "$drawable")) {
					Field[] flist = cls.getDeclaredFields();
					for (int j = 0; j < flist.length; j++) {
						Field fld = flist[j];
						String name = fld.getName();
						int val = fld.getInt(obj);
						this.drawable.put(name, new Integer(val));
					}
				} else if (clsName.equals(StaticResourcePath.resource_path
						+ "$id")) {
					Field[] flist = cls.getDeclaredFields();
					for (int j = 0; j < flist.length; j++) {
						Field fld = flist[j];
						String name = fld.getName();
						int val = fld.getInt(obj);
						this.id.put(name, new Integer(val));
					}
				} else if (clsName.equals(StaticResourcePath.resource_path
						+ "$layout")) {
					Field[] flist = cls.getDeclaredFields();
					for (int j = 0; j < flist.length; j++) {
						Field fld = flist[j];
						String name = fld.getName();
						int val = fld.getInt(obj);
						this.layout.put(name, new Integer(val));
					}
				} else if (clsName.equals(StaticResourcePath.resource_path
						+ "$string")) {
					Field[] flist = cls.getDeclaredFields();
					for (int j = 0; j < flist.length; j++) {
						Field fld = flist[j];
						String name = fld.getName();
						int val = fld.getInt(obj);
						this.string.put(name, new Integer(val));
					}
				} else if (clsName.equals(StaticResourcePath.resource_path
						+ "$color")) {
					Field[] flist = cls.getDeclaredFields();
					for (int j = 0; j < flist.length; j++) {
						Field fld = flist[j];
						String name = fld.getName();
						int val = fld.getInt(obj);
						this.color.put(name, new Integer(val));
					}
				} else if (clsName.equals(StaticResourcePath.resource_path
						+ "$style")) {
					Field[] flist = cls.getDeclaredFields();
					for (int j = 0; j < flist.length; j++) {
						Field fld = flist[j];
						String name = fld.getName();
						int val = fld.getInt(obj);
						this.style.put(name, new Integer(val));
					}
				}
			}
		} catch (Exception e) {
			
		}
	}

	/**
	 * @return the anim
	 */
	public Hashtable<String, Integer> getAnim() {
		// Like every getter below, returns the live table, so a caller's changes are visible to
		// all users of the shared instance.
		return anim;
	}

	/**
	 * @return the attr
	 */
	public Hashtable<String, Integer> getAttr() {
		return attr;
	}

	/**
	 * @return the drawable
	 */
	public Hashtable<String, Integer> getDrawable() {
		return drawable;
	}

	/**
	 * @return the id
	 */
	public Hashtable<String, Integer> getId() {
		return id;
	}

	/**
	 * @return the layout
	 */
	public Hashtable<String, Integer> getLayout() {
		return layout;
	}

	/**
	 * @return the string
	 */
	public Hashtable<String, Integer> getString() {
		return string;
	}

	/**
	 * @return the color
	 */
	public Hashtable<String, Integer> getColor() {
		return color;
	}

	/**
	 * @return the style
	 */
	public Hashtable<String, Integer> getStyle() {
		return style;
	}

}
