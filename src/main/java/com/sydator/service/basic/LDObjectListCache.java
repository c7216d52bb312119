/*
 * Keeps an in-memory list that mirrors a file holding one Java-serialized ArrayList. The
 * constructor loads the file's contents. Every mutating method rewrites the whole file right after
 * changing the list, so the file matches the last completed change. Reads never touch the file,
 * and getObjectList hands out a copy so callers cannot alter the cached list. I/O and
 * deserialization errors are printed, not thrown.
 */
package com.sydator.service.basic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class LDObjectListCache<T> {
	private String filePath;
	private ArrayList<T> objectList;
	public LDObjectListCache(String filePath){
		super();
		this.filePath=filePath;
		this.objectList=new ArrayList<T>();
		// A missing, unreadable or non-list file leaves the list empty rather than failing
		// construction.
		loadObjectListFromFile();
	}
	public void addObject(T object) {
		objectList.add(object);
		saveObjectListToFile();
	}
	public void insertObject(T object,int index) {
		// index must lie between 0 and the current size; otherwise add throws before anything is
		// saved.
		objectList.add(index,object);
		saveObjectListToFile();
	}

	public void deleteObject(T object) {
		if (objectList.contains(object)) {
			// Removes only the first element equal to object; later duplicates stay.
			objectList.remove(object);
			saveObjectListToFile();
		}
	}
	public void deleteAllObject() {
	
			objectList.clear();
			saveObjectListToFile();
	
	}
	public void addAllObject(List<T> objectlist){
		objectList.addAll(objectlist);
		saveObjectListToFile();
	}
	public boolean containsObject(T object) {
		return objectList.contains(object);
	}

	@SuppressWarnings("unchecked")
	public List<T> getObjectList() {
		// Shallow copy: the returned list is new, but its elements are shared with the cache.
		return (List<T>)objectList.clone();
	}

	@SuppressWarnings("resource")
	public void saveObjectListToFile() {
		ObjectOutputStream out = null;
		try {
			File file=new File(filePath );
			if(!file.exists()){
				file.createNewFile();
			}
			 if ((file.exists())){
				  out = new ObjectOutputStream (new FileOutputStream(filePath));
			   }else{
				   return;
			   }
			out.writeObject(objectList);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void loadObjectListFromFile() {
		Object object = null;
		ObjectInputStream in = null;
		FileInputStream fileIn = null;
		try {
			 File file=new File(filePath);
			 if ((file.exists())){
				  fileIn = new FileInputStream(filePath);
				  in = new ObjectInputStream (fileIn);
			   }else{
				   return;
			   }
			object = in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in == null && fileIn != null) {
				try {
					fileIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Only an ArrayList result replaces the contents; anything else, or null after a failed
		// read, leaves the list as it was.
		if (object != null && object instanceof ArrayList<?>) {
			objectList.clear();
			objectList.addAll((ArrayList<T>)object);
		}
	}
}
